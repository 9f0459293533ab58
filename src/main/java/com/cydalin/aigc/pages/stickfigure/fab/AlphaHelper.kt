/*
 * Keeps separate alpha values for the brush (x) and eraser (y) in a shared Point, shows the active
 * one on a PaintProgressBar, and relays bar events to an optional listener. Construction registers
 * the helper as the bar's listener and, given a previous helper, copies its alpha pair, tool, view
 * alpha and enabled state. Switching tools loads that tool's stored value into the bar, and any
 * bar change writes back into the active tool's slot.
 */
package com.cydalin.aigc.pages.stickfigure.fab

import android.content.Context
import android.graphics.Point
import android.widget.ProgressBar
import android.widget.SeekBar
import lib.common.base.util.DensityUtils
import app.log.Logger

class AlphaHelper(
    private val paintAlphaProgressBar: PaintProgressBar,
    val alphaProgressValue: Point,
    private val onPaintToolMenuListener: OnPaintToolMenuListener? = null,
    lstAlphaHelper: AlphaHelper?
) : IBrushHelper {
    companion object {
        const val TAG = "AlphaHelper"
    }
    val context: Context = paintAlphaProgressBar.context

    /**
     * 相对1080像素屏宽的缩放比例
     */
    private val scaleNormal: Float by lazy { DensityUtils.getScreenWidth(context) / 1080f }
    /**
     * 最小画笔尺寸 (dp值, 像素之间转换比例为0.18)
     */
    private val minPaintSize: Float by lazy { context.resources.displayMetrics.density * 18 / 100 }

    private val maxPaintSize = 25F

    /**
     * 1 means brush; every branch here treats any other value as eraser.
     */
    var currentTool: Int = 1


    init {
        paintAlphaProgressBar.setOnProgressBarChangeListener(this)
        if (lstAlphaHelper != null) {
            // Copying into the passed-in Point rather than replacing it keeps the caller's
            // reference in step with later changes.
            alphaProgressValue.set(
                lstAlphaHelper.alphaProgressValue.x,
                lstAlphaHelper.alphaProgressValue.y
            )
            this.currentTool = lstAlphaHelper.currentTool
            paintAlphaProgressBar.alpha = lstAlphaHelper.paintAlphaProgressBar.alpha
            paintAlphaProgressBar.isEnabled = lstAlphaHelper.paintAlphaProgressBar.isEnabled
            setProgress(
                if (currentTool == 1) {
                    // 如果当前工具为画笔,则设置画笔透明度进度,否则设置橡皮擦透明度进度
                    alphaProgressValue.x
                } else {
                    alphaProgressValue.y
                }
            )
        }else{
            // Without a previous helper, the bar starts at the brush value, matching currentTool's
            // default of 1.
            paintAlphaProgressBar.progress = alphaProgressValue.x
        }
    }

    /**
     * Both SeekBar overloads ignore their argument and forward this helper's own bar instead.
     */
    fun onStartTrackingTouch(seekBar: SeekBar?) {
        onStartTrackingTouch(paintAlphaProgressBar)
    }

    fun onStopTrackingTouch(seekBar: SeekBar?) {
        onStopTrackingTouch(paintAlphaProgressBar)
    }
    fun setProgress(progress: Int) {
        paintAlphaProgressBar.setProgress(progress)
    }

    /**
     * 画笔工具改变
     * @param paintToolMode 当前使用工具
     */
    fun switchTool(paintToolMode: Int, isShrink: Boolean = false) {
        currentTool = paintToolMode
        if (paintToolMode == 1) {
            //设置画笔透明度进度
            setProgress(alphaProgressValue.x)
        } else {
            //设置橡皮擦透明度进度
            setProgress(alphaProgressValue.y)
        }
    }

    /**
     * 计算画笔(像素)尺寸对应进度条的值,进度条: 0-30,笔刷宽度进度
     * @param progress 画笔尺寸进度
     * @param type 当前画笔类型
     */
    private fun progressToPaintSize(progress: Int, type: Int): Float {
        val defaultSize = minPaintSize + scaleNormal * 5f * progress / 30
        return if (type == 2) {
            defaultSize * 3
        } else {
            defaultSize
        }
    }

    /**
     * 获取画笔透明度
     */
    fun getBrushAlpha(): Float {
        // Scales the active tool's stored progress by 1/100; e.g. an eraser value of 40 gives 0.4.
        return (if (currentTool == 1) {
            alphaProgressValue.x
        } else {
            alphaProgressValue.y
        }) / 100f
    }

    /**
     * 拖动进度
     */
    override fun onProgressChanged(progressBar: ProgressBar, progress: Int, fromUser: Boolean) {
        Logger.d(TAG,"onProgressChanged $progress")
        // Writes only the active tool's slot, so the other tool's alpha survives a drag.
        if (currentTool == 1) {
            // 画笔透明度
            alphaProgressValue.set(progress, alphaProgressValue.y)
        } else {
            alphaProgressValue.set(alphaProgressValue.x, progress)
        }
        // The listener gets both the raw progress and progress / 100, e.g. 75 and 0.75.
        onPaintToolMenuListener?.onAlphaChanged(progress, progress / 100f, fromUser)
    }


    /**
     * Touch start and stop go straight to the listener; with none set, they do nothing.
     */
    override fun onStartTrackingTouch(progressBar: ProgressBar) {
        onPaintToolMenuListener?.onStartTrackingTouch(progressBar)
    }
    override fun onStopTrackingTouch(progressBar: ProgressBar) {
        onPaintToolMenuListener?.onStopTrackingTouch(progressBar)
    }
}
