package com.cydalin.aigc.pages.home

import androidx.lifecycle.LifecycleCoroutineScope
import com.cydelor.moblie.cydalin.login.net.NetWorkResult
import com.cydalin.common.base.mvp.BasePresenter

import com.cydelor.moblie.cydalin.login.LogoutResultCallback
import com.cydelor.moblie.cydalin.login.ResultCallback
import com.cydelor.moblie.cydalin.login.repository.LogoutCallbackWrapper
import com.cydelor.moblie.cydalin.login.repository.UserRepository
import app.util.SharedPrefs

import retrofit2.Call

class MainPresenter(lifecycleScope: LifecycleCoroutineScope) : BasePresenter<MainView>(lifecycleScope) {
    /**
     * Stored avatar, mobile and email are cleared only after the server accepts the logout. With
     * no email or mobile left, later foreground checks skip auto-login.
     */
    fun logout() {
        val resultCallback = object : ResultCallback {
            override fun onSuccess(response: Any) {
                SharedPrefs.putValue("sp_key_user_avatar", "")
                SharedPrefs.putValue("sp_key_user_mobile", "")
                SharedPrefs.putValue("sp_key_user_email", "")

                viewRef?.get()?.onLogout()
            }

            // On error the stored profile is kept and the view is not told to log out.
            override fun onError(code: Int, errorMsg: String?, error: Throwable?) {

            }
        }
        val repository = UserRepository.instance
        val logoutCallback = LogoutResultCallback(resultCallback)
        // When apiService is null, no request is sent and nothing is cleared.
        val call: Call<NetWorkResult<Any>>? = repository.apiService?.logout()
        call?.enqueue(LogoutCallbackWrapper(repository, logoutCallback))
    }
}
