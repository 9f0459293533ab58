/*
 * Asks the login centre to log out and, on success, clears the stored avatar, mobile and email,
 * then calls onLogout on the attached view if it is still there.
 */
package com.cydalin.aigc.pages.home

import androidx.lifecycle.LifecycleCoroutineScope
import com.cydalin.common.base.mvp.BasePresenter

import com.cydelor.moblie.cydalin.login.WSLoginCenterCommonCallback
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import app.util.SharedPrefs

class MainPresenter(lifecycleScope: LifecycleCoroutineScope) : BasePresenter<MainView>(lifecycleScope) {
    fun logout() {
        val resultCallback = object : WSLoginCenterCommonCallback {
            override fun onSuccess(response: Any) {
                SharedPrefs.putValue("sp_key_user_avatar", "")
                SharedPrefs.putValue("sp_key_user_mobile", "")
                SharedPrefs.putValue("sp_key_user_email", "")

                viewRef?.get()?.onLogout()
            }

            // Failures are ignored, so the stored profile and the screen stay as they were.
            override fun onFail(code: Int, errorMsg: String?, error: Throwable?) {

            }
        }
        // When the user centre's service is null, no request is sent and nothing is cleared.
        WsLoginCenterLauncher.instance.logOut(resultCallback)
    }
}
