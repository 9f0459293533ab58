/*
 * Generic response wrapper holding a status code, a payload and a message; toString puts the data
 * last.
 */
package com.cydalin.common.network.bean

import java.io.Serializable

data class ApiResult<T>(val code: Int, val data: T, val msg: String) : Serializable {

    override fun toString(): String {
        return "code=$code, msg=$msg, data=$data"
    }
}
