package com.cydalin.aigc.utils

import app.util.ActivityUtils2
import kotlin.math.abs

/** The ratio button ("w:h") nearest to a width-over-height ratio, e.g. 0.7 gives "3:4". */
fun matchRatio(ratio: Float): String =
    listOf("1:1", "3:4", "4:3", "16:9", "9:16").minByOrNull { abs(ActivityUtils2.parseRatio(it) - ratio) }!!
