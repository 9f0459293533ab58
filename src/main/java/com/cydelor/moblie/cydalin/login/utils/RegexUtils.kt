/*
 * Checks input against an email pattern and an 11-digit mobile-number format that starts with 1.
 */
package com.cydelor.moblie.cydalin.login.utils

import android.text.TextUtils
import java.util.regex.Pattern

object RegexUtils {

    private const val REGEX_EMAIL =
        "^[a-z0-9A-Z]([_\\-|.+]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"

    fun isValidEmail(input: CharSequence?) = input != null && Pattern.matches(REGEX_EMAIL, input)

    fun isValidPhoneNumber(number: String): Boolean {
        if (TextUtils.isEmpty(number)) {
            return false
        }
        val phoneChars = number.toCharArray()
        if (phoneChars.size != 11) {
            return false
        }
        if (phoneChars[0] != '1') {
            return false
        }
        // For example, "13800000000" passes, while "12800000000" fails at the second digit.
        if (phoneChars[1] < '3' || phoneChars[1] > '9') {
            // 包括17、18、19等数据
            return false
        }
        for (i in 2..10) {
            if (phoneChars[i] < '0' || phoneChars[i] > '9') {
                return false
            }
        }
        return true
    }
}
