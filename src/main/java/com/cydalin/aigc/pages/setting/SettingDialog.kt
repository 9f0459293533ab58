/*
 * Shows a bottom popup built on XPopup's BottomPopupView, and all five of its buttons share one
 * click handler. onCreate finds each button in the dialog_more layout and registers the popup as
 * its listener. Depending on the button, onClick closes the popup, opens the subscription page or
 * starts login, opens a legal page in a viewer, or opens a mail chooser. Every click is then
 * reported to the Sensors auto-track helper.
 */
package com.cydalin.aigc.pages.setting

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Browser
import android.view.View
import app.databinding.EmptyBinding
import app.util.SharedPrefs
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydalin.aigc.R
import com.lxj.xpopup.core.BottomPopupView
import com.cydalin.common.login.LoginManager

class SettingDialog(context: Context) : BottomPopupView(context), View.OnClickListener {
    lateinit var mBinding: EmptyBinding
    /**
     * Returns the installed version name of this package, or null when the package manager cannot
     * find the package.
     */
    private fun getAppVersion(): String? {
        val packageManager = context.packageManager
        try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_more
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.delete -> {
                dismiss()
            }
            R.id.vip -> {
                // A logged-in user is sent to the subscription route from the current top
                // activity; anyone else gets the login flow instead.
                if (WsLoginCenterLauncher.getInstance().isLogin) {
                    ARouter.getInstance().build("/subscribe/SubscribeActivity")
                        .navigation(ActivityUtils.getTopActivity())
                } else {
                    LoginManager.instance.login(activity)
                }
            }
            R.id.privacy -> {
                openUrl("https://www.vendor.example/privacy.html")
            }
            R.id.eula -> {
                openUrl("https://www.vendor.example/company/end-user-license-agreement.html")
            }
            R.id.mail -> {
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:support@vendor.example")
                context.startActivity(
                    Intent.createChooser(
                        intent,
                        context.resources.getString(R.string.send_mail)
                    )
                )
            }
        }
        // Runs after the when block for every click, including an unmatched id or a null view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun openUrl(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The extra carries this app's package name, which lets a browser reuse one window for
        // links sent from the same app.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
        context.startActivity(intent)
    }

    override fun onCreate() {
        super.onCreate()
        mBinding = EmptyBinding()
        for (id in intArrayOf(R.id.delete, R.id.vip, R.id.privacy, R.id.eula, R.id.mail)) {
            // The !! throws if any of these ids is missing from dialog_more, so the layout must
            // contain all five.
            findViewById<View>(id)!!.setOnClickListener(this)
        }
        with(this.mBinding) {
            val isVip = SharedPrefs.getValue("sp_key_vip", false) as Boolean
        }
    }
}
