/*
 * Serializable task whose wsid, time and text are readable anywhere but settable only inside Task.
 */
package com.cydalin.process.network.bean

import java.io.Serializable

class Task : Serializable {
    var wsid: String? = null
        private set
    var time: Double? = null
        private set
    var text: String? = null
        private set
}
