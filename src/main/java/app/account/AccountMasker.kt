/*
 * Picks a display string for the logged-in user's account: a non-empty nickname is returned as it
 * is, otherwise the email with the end of its local part masked, otherwise the mobile number with
 * its middle masked. When the user is not logged in, or no field qualifies, the result is null.
 */
package app.account

import android.telephony.PhoneNumberUtils
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydelor.moblie.cydalin.login.bean.UserInfo

class AccountMasker {

    companion object {
        fun maskAccount(info: UserInfo?): String? {
            var accountStr: String? = null
            if (WsLoginCenterLauncher.getInstance().isLogin) {
                // A non-empty nickname wins unmasked, so email and mobile are never looked at.
                info?.nickname?.run { if (this.isNotEmpty()) return this }
                info?.email?.run {
                    if (this.isNotEmpty()) {
                        val email = this
                        val needReplace = this.split("@").firstOrNull()
                        needReplace?.let {
                            val len = it.length
                            if (len > 4) {
                                accountStr = email.replace(it.substring(len - 3, len), "***")
                            } else if (len == 4) {
                                accountStr = email.replace(it.substring(len - 2, len), "**")
                            }
                            if (accountStr.isNullOrBlank()) {
                                accountStr = email
                            }
                        }
                        // Any non-empty email returns here, so mobile is only reached when email
                        // is null or empty.
                        return accountStr
                    }
                }

                info?.mobile?.run {
                    if (this.isNotEmpty() && PhoneNumberUtils.isGlobalPhoneNumber(this)) {
                        if (this.length < 7) return null
                        // Keeps the first three and last three characters, e.g. 13812345678 gives
                        // 138***678.
                        return this.replace(this.substring(3, this.length - 3), "***")
                    }
                    // A non-null mobile that is empty or fails the global number check yields
                    // null.
                    return null
                }
            }
            return null
        }
    }

}
