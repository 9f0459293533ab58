package com.cydalin.process.bean

import g.h.c.w.b

data class StyleResponse(
    @b("c")
    var code: Int,
    @b("m")
    var message: String?,
    @b("d")
    var data: StyleResource?
)
