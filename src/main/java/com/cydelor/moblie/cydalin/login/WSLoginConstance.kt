/*
 * Holds string constants naming login-center user events (logout, login success, failure, cancel
 * and access-token refresh) for other code to send or match.
 */
package com.cydelor.moblie.cydalin.login

object WSLoginConstance {
    const val WS_USERCENTER_USER_LOGOUT = "ws_usercenter_user_logout"

    const val WS_USERCENTER_USER_ACTION_LOGIN_SUCCESS = "ws_user_center_user_action_login_success"
    const val WS_USERCENTER_USER_ACTION_LOGIN_FAILED = "ws_usercenter_user_action_login_failed"
    const val WS_USERCENTER_USER_ACTION_LOGIN_CANCEL = "ws_usercenter_user_action_login_cancel"

    const val WS_USERCENTER_USER_ACTION_TOKEN_REFRESH = "ws_usercenter_user_action_token_refresh"

}
