package com.cydelor.moblie.cydalin.login.net

import java.io.Serializable

//接口统一返回结构：code、data、msg
data class NetWorkResult<T>(val code: Int, val data : T, val msg: String): Serializable
