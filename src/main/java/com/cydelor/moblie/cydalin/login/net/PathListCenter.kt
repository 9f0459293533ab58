/*
 * Holds the relative endpoint paths that the Retrofit service uses and decides which of them get a
 * bearer token from the interceptor. tokenPath and autoLogin are not in the bearer list, so they
 * are sent without Authorization.
 */
package com.cydelor.moblie.cydalin.login.net

object PathListCenter {

    //web和app互相拉取登录状态的链接
    const val takeLoginUrl="/v3/user/login-url"

    //用户信息的path
    const val tokenPath = "/v3/user/client/token"

    //注册的path
    const val registPath = "/v3/user/account"

    //用户是否已存在
    const val userExistPath = "/v3/user/check-user-exists"

    //登录退出的path
    const val logout = "/v3/user/token"

    //邮箱注册验证码的path
    const val emailVerifyCode = "/v3/user/email/captcha"

    //phone注册验证码的path
    const val phoneVerifyCode = "/v3/user/mobile/captcha"

    //phone验证码登录
    const val verifyCodeLogin = "/v3/user/account/one-click-login"

    //自动登录
    const val autoLogin = "/v3/user/account/auto-login"

    //需要带上bearer token的请求
    val bearerTokenList = listOf(
        registPath,
        emailVerifyCode,
        phoneVerifyCode,
        takeLoginUrl,
        userExistPath,
        logout,
        verifyCodeLogin
    )

    /**
     * Exact string match on the encoded path: a trailing slash, prefix or different encoding
     * yields false, while query parameters are ignored because they are not part of the path.
     */
    fun needBearerToken(path: String): Boolean{
        return bearerTokenList.contains(path)

    }

}
