package com.cydelor.moblie.cydalin.login.bean

/** A web page URL that carries the app's login state over to the web. */
data class WebLoginUrlInfo(val login_url: String? = null)
