/*
 * Three click listeners for the legacy home, each routing through ARouter to one fixed path with
 * the activity as navigation context. They hold no state beyond the activity, so one instance can
 * serve any number of views.
 */
package com.cydalin.aigc.pages.home

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** The rows of the legacy home's avatar menu (layout_popup_main_content): profile, account security, plan. */
class GuideFirstClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/home2/userInfoAct").navigation(activity)
    }
}

class GuideSecondClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/home2/safeaccount").navigation(activity)
    }
}

class GuideThirdClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Unlike the credit checks on the creation pages, this route adds no "from" extra.
        ARouter.getInstance().build("/subscribe/SubscribeActivity").navigation(activity)
    }
}
