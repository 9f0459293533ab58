/*
 * Creates tools by reflection and wraps prompt text in weighting brackets.
 */
package com.cydalin.aigc.pages.stickfigure.paintjbh

import com.cydalin.process.bean.ICMantra

object ToolFactory {

    fun get(type: Class<out Tool>, paintBrush: PaintBrush): Tool? {
        var instance: Tool? = null
        try {
            // The tool class must declare a constructor that takes exactly one PaintBrush; if it
            // has none or the constructor throws, the stack trace is printed and null is returned.
            instance = type.getDeclaredConstructor(PaintBrush::class.java).newInstance(paintBrush)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return instance
    }

    /** Every tool is built afresh by [get], so the factory holds nothing to release. */
    fun clear() {}

    /**
     * Wraps the text in one pair of braces for each positive weight step, or square brackets for
     * each negative step. For example, a weightingCount of 2 turns cat into {{cat}}, -1 gives
     * [cat], and 0 returns the text unchanged.
     */
    fun getMantraWeightPrompt(mantra: ICMantra, icMantra: ICMantra, tempStr: String): String {
        var temp = tempStr
        if (icMantra.weightingCount != 0) {
            var leftStr = ""
            var rightStr = ""
            val count = icMantra.weightingCount > 0
            for (i in 0 until kotlin.math.abs(icMantra.weightingCount)) {
                if (count) {
                    leftStr += "{"
                    rightStr += "}"
                } else {
                    leftStr += "["
                    rightStr += "]"
                }
            }
            temp = "${leftStr}${tempStr}${rightStr}"
        }
        return temp
    }

}
