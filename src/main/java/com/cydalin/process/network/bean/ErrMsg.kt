/*
 * Immutable pair of an integer error type and its message string.
 */
package com.cydalin.process.network.bean

data class ErrMsg(val type: Int, val error: String)
