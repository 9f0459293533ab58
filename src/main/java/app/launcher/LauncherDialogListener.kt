/*
 * Handles the two outcomes of the privacy policy dialog on the launcher screen. Cancel finishes
 * the activity. Confirm registers the analytics data, routes to the home activity and then
 * finishes the launcher.
 */
package app.launcher

import app.policy.PrivacyPolicyDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.cydalin.aigc.pages.launcher.LauncherActivity

class LauncherDialogListener(val activity: LauncherActivity) :
    PrivacyPolicyDialog.PolicyActionListener {
    override fun onCancel() {
        activity.finish()
    }

    override fun onConfirm() {
        // Registration runs before navigation, so it is done before the home screen starts.
        activity.registerSensorsData()
        val launcher = activity
        // 路由到首页
        ARouter.getInstance().build("/home2/HomeActivity").navigation(launcher)
        launcher.finish()
    }
}
