/*
 * Contract for one creation page: it exposes a fragment and an optional title, toggles its banner,
 * and accepts touch events, billing info and activity results.
 */
package app.creation.listeners

import android.content.Intent
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import com.cydalin.common.network.bean.BillingInfo

interface CreationPage {
    fun setBannerVisible(visible: Boolean)
    fun dispatchTouchEvent(ev: MotionEvent?): Boolean
    fun getTitle(): String?
    fun getFragment(): Fragment
    fun onBillingInfo(billingInfo: BillingInfo?)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
