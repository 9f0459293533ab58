/*
 * Handles the result of the automatic login on the home screen. On success it syncs billing info
 * and posts Status.Idle on the default EventBus. Then, if the launcher reports a logged-in user
 * and a mobile or email is stored in SharedPrefs, it asks UserInfoRepository for the account,
 * marks the activity as switching and clears both stored values. Failure is only logged.
 */
package app.home.callback

import android.text.TextUtils
import android.util.Log
import app.billing.BillingManager
import app.billing.UserInfoCallback
import app.billing.UserInfoRepository
import app.event.Status
import app.util.SharedPrefs
import com.cydelor.moblie.cydalin.login.WSLoginCenterCommonCallback
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydalin.aigc.pages.home2.HomeActivity
import org.greenrobot.eventbus.EventBus

class AutoLoginCallback(private val activity: HomeActivity) : WSLoginCenterCommonCallback {

    override fun onSuccess(response: Any) {
        Log.d("HomeActivity", "autoLogin success")
        BillingManager.syncBillingInfo()
        EventBus.getDefault().post(Status.Idle)
        if (WsLoginCenterLauncher.getInstance().isLogin) {
            val mobile = SharedPrefs.getValue(
                "sp_key_user_mobile", ""
            ) as String
            val email = SharedPrefs.getValue(
                "sp_key_user_email", ""
            ) as String
            // The refresh runs when either value is non-empty. Because both are cleared
            // afterwards, a later success skips this block until a mobile or email is stored
            // again.
            if (!TextUtils.isEmpty(mobile) || !TextUtils.isEmpty(email)) {
                // refresh the account info through the repository's api
                val repository = UserInfoRepository.instance
                repository.userService.getAccount().enqueue(UserInfoCallback(repository, null))
                activity.isSwitching = true
                //重置数据
                SharedPrefs.putValue(
                    "sp_key_user_mobile", ""
                )
                SharedPrefs.putValue(
                    "sp_key_user_email", ""
                )
            }
        }
    }

    override fun onFail(code: Int, msg: String?, t: Throwable?) {
        Log.d("HomeActivity", "autoLogin onFail")
    }
}
