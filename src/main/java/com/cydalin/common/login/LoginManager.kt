/*
 * Singleton that launches the external login flow and passes its result on to registered
 * listeners. The first login call registers a local broadcast receiver on the application context
 * for the success and cancel actions. On success the receiver tracks an analytics event, stores
 * the user info as JSON in shared preferences, notifies every listener in registration order and
 * then syncs billing info. The cancel action is registered, but the receiver does nothing with it.
 * Logout clears the login-state cache and empties the stored user info.
 */
package com.cydalin.common.login

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.AppContext
import app.billing.BillingManager
import app.billing.UserInfoRepository
import app.util.SharedPrefs
import app.util.toJson
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydelor.moblie.cydalin.login.WSLoginCenterBoosterParams
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydelor.moblie.cydalin.login.bean.UserInfo
import kotlin.LazyThreadSafetyMode
import org.json.JSONException

class LoginManager {


    /**
     * Linked set: a listener added twice is notified only once, and listeners are notified in
     * insertion order.
     */
    val listeners: MutableSet<LoginListener> = linkedSetOf()

    /**
     * Non-null once the receiver is registered; this guards against registering it twice.
     */
    private var loginFilter: IntentFilter? = null

    private val loginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || TextUtils.isEmpty(intent.action)) {
                return
            }
            if (LOGIN_ACTION_SUCCESS == intent.action) {
                // A success broadcast without a params bundle or a userInfo parcel is ignored
                // entirely.
                val userInfo = intent.getBundleExtra("params")?.getParcelable<UserInfo>("userInfo")
                userInfo?.let {
                    try {
                        val instance = SensorsDataAPI.sharedInstance()
                        instance.track("LoginPage_login_success")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    val userInfoJson = it.toJson()
                    userInfoJson?.let { json ->
                        SharedPrefs.putValue(PREF_KEY_USER_INFO, json)
                    }
                    for (listener in listeners) {
                        listener.onLoginSuccess(it)
                    }
                    // Billing sync runs only after every listener has been notified.
                    BillingManager.syncBillingInfo()
                }
            }
        }
    }

    fun addListener(callBack: LoginListener) {
        listeners.add(callBack)
    }

    fun removeListener(callBack: LoginListener) {
        listeners.remove(callBack)
    }

    fun login(
        activity: Activity
    ) {
        if (loginFilter == null) {
            val filter = IntentFilter()
            filter.addAction(LOGIN_ACTION_SUCCESS)
            filter.addAction(LOGIN_ACTION_CANCEL)
            val application = AppContext.context
            LocalBroadcastManager.getInstance(application).registerReceiver(loginReceiver, filter)
            loginFilter = filter
        }
        val params = WSLoginCenterBoosterParams("")
        WsLoginCenterLauncher.getInstance().launchLogin(activity, params)
    }

    interface LoginListener {
        /**
         * Called when user login success.
         */
        fun onLoginSuccess(userInfo: UserInfo)

        /**
         * Called when user login out.
         */
        fun onLoginOutSuccess()
    }

    companion object {
        private const val PREF_KEY_USER_INFO = "sp_key_user_info"

        private const val LOGIN_ACTION_SUCCESS = "ws_user_center_user_action_login_success"

        private const val LOGIN_ACTION_CANCEL = "ws_usercenter_user_action_login_cancel"

        /**
         * Synchronized lazy creation gives one shared instance across threads; getInstance and
         * instanceProperty are accessors for Java callers.
         */
        private val instanceLazy: Lazy<LoginManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LoginManager() }

        @get:JvmName("instanceProperty")
        val instance: LoginManager
            get() = instanceLazy.value

        @JvmStatic
        fun getInstance() = instance

        /**
         * 解绑账号
         */
        fun logout(loginManager: LoginManager) {
            UserInfoRepository.instance
            WsLoginCenterLauncher.getInstance().cleanLoginStateCache()
            // The stored user info is reset to an empty string rather than removed.
            SharedPrefs.putValue(PREF_KEY_USER_INFO, "")
        }
    }

}
