/*
 * Enumerates the two verification kinds, email and phone.
 */
package com.cydalin.common.network

enum class VerifyType {
    EMAIL, PHONE
}
