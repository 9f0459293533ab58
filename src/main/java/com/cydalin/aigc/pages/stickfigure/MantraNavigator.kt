/*
 * Opens the mantra generator screen through ARouter, passing the activity's mantra list and a
 * marker for the source page.
 */
package com.cydalin.aigc.pages.stickfigure

import android.os.Parcelable
import com.alibaba.android.arouter.launcher.ARouter

class MantraNavigator(private val activity: PaintEditActivity) : () -> Unit {
    override fun invoke() {
        // The result comes back to the activity under request code 4097.
        ARouter.getInstance().build("/mantra/MantraGeneratorActivity")
            .withString("from_page", "dialog_draw")
            .withParcelableArrayList("mantra_list_data", activity.mIcMantraList as ArrayList<out Parcelable>?)
            .navigation(activity, 4097)
    }

}
