/*
 * Reports alpha changes as progress and float alpha, flagging user-initiated ones.
 */
package com.cydalin.aigc.pages.stickfigure.fab

/**
 * 透明度变化回调
 */
interface OnAlphaChangeListener {
    fun onAlphaChanged(
        progress: Int,
        alpha: Float,
        fromUser: Boolean
    )
}
