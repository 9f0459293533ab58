/*
 * Singleton that caches the user's UserInfo as JSON in shared preferences. It also exposes the
 * account API built on the gateway Retrofit. instance and INSTANCE both refer to the single object
 * from InstanceHolder.
 */
package app.billing

import app.net.api.AccountApi
import app.util.SharedPrefs
import app.util.fromJson
import app.util.toJson
import com.cydelor.moblie.cydalin.login.bean.UserInfo

class UserInfoRepository private constructor() {

    companion object {
        val instance = InstanceHolder.INSTANCE

        @JvmField
        val INSTANCE: UserInfoRepository = InstanceHolder.INSTANCE
    }

    object InstanceHolder {
        val INSTANCE = UserInfoRepository()
    }

    @JvmField
    val userService: AccountApi = ServiceFactory.vlRetrofit.create(AccountApi::class.java)

    fun getUserInfo(): UserInfo? {
        // An absent or empty stored value gives null without any parse attempt.
        return (SharedPrefs.getValue("sp_key_user_info", "") as? String)?.takeIf { it.isNotEmpty() }
            ?.fromJson(UserInfo::class.java)
    }

    fun saveUserInfo(userInfo: UserInfo) {
        userInfo.toJson()?.let {
            SharedPrefs.putValue("sp_key_user_info", it)
        }
    }
}
