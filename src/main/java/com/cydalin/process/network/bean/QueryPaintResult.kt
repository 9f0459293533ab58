package com.cydalin.process.network.bean

import g.i.c.z.b

data class QueryPaintResult(@b("status") val status: Int, @b("images") val images: List<String>? = null) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore taskId.
     */
    var taskId: String? = null
}
