/*
 * Fragment base that stays registered as a login listener from onCreate to onDestroy. Its login
 * and logout callbacks do nothing, so subclasses override them to react to account changes.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import com.cydalin.common.login.LoginManager

open class LoginAwareFragment:Fragment(),LoginManager.LoginListener{

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginManager.instance.addListener(this)
    }

    override fun onDestroy() {
        // Removing the listener before super.onDestroy stops the manager from calling back into a
        // destroyed fragment.
        LoginManager.instance.removeListener(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onLoginOutSuccess() {

    }

    override fun onLoginSuccess(userInfo: UserInfo) {

    }
}
