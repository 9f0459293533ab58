package com.cydelor.moblie.cydalin.login.bean

/** Whether an account (email or mobile) is already registered: exists is 1 when it is. */
data class UserCheckInfo(val exists: Int = 0)
