/*
 * Tracks the selected pen and eraser brushes and a separate size for each, keeping them in step
 * with a vertical PaintProgressBar. The helper registers itself as the bar's listener, so each
 * progress change, dragged or set through setProgress, is written into paintProgressValue for the
 * current tool and then forwarded to the OnPaintToolMenuListener. setBrush and switchTool change
 * the tool and notify that listener of the tool, the panel and the brush colour. A helper built
 * from a previous one takes over its sizes, tool and brush selection.
 */
package com.cydalin.aigc.pages.stickfigure.fab

import android.content.Context
import android.graphics.Point
import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar

import androidx.core.view.ViewCompat

import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.Brush
import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.Brushes

import app.log.Logger

/**
 * BrushHelper
 *
 * 画笔管理类，维护一个当前brush：[InnerBrush]。
 * 同时维护当前是画笔还是橡皮和对应的尺寸：[paintProgressValue]、[currentTool]。
 */
class BrushHelper(
    private val paintProgressBar: PaintProgressBar,
    /**
     * 针对画笔或橡皮工具分别保存尺寸。
     *
     * 使用x的值表示画笔，y为橡皮；其中值都表示progress。
     */
    val paintProgressValue: Point,
    private val onPaintToolMenuListener: OnPaintToolMenuListener? = null,
    lstBrushHelper: BrushHelper? = null
) : IBrushHelper {
    companion object {
        /**
         * Log tag for progress changes.
         */
        const val TAG = "BrushHelper"
    }

    /**
     * Context of the progress bar, used by Brushes.get to load the brush list.
     */
    val context: Context = paintProgressBar.context

    /**
     * 画笔列表，这里本地缓存一份。
     * @see Brushes.get
     */
    private val brushList: List<Brush> by lazy {
        // When a previous helper is given, its list is copied into a new ArrayList, which also
        // forces that helper's own lazy list; otherwise the list is loaded from Brushes.get.
        lstBrushHelper?.brushList?.let { ArrayList<Brush>().apply { addAll(it) } } ?: Brushes.get(context)
    }

    /**
     * 画笔列表，过滤掉橡皮工具，只保留画笔工具
     * @see brushList
     */
    private val penBrushes by lazy {
        // Pens are the brushes whose isEraser is false, in list order; setBrush and switchTool
        // take the first one as the default pen, so first() throws if there is none.
        ArrayList<Brush>().apply { addAll(brushList.filterNot { it.isEraser }) }
    }

    /**
     * 橡皮工具列表
     * @see brushList
     */
    private val eraserBrushes by lazy {
        // Erasers are the brushes with isEraser true; the first one is the default eraser, so this
        // list must not be empty when a default is needed.
        ArrayList<Brush>().apply { addAll(brushList.filter { it.isEraser }) }
    }

    /**
     * 当前工具，画笔或橡皮：1-画笔，2-橡皮。
     * @see Brush.isEraser
     */
    var currentTool: Int = 1
        /**
         * Only the constructor, setBrush and switchTool change the tool; every check compares with
         * 1, so any other value acts as the eraser.
         */
        private set

    /**
     * 当前画笔封装类
     */
    var currentBrush: InnerBrush? = null

    /**
     * 上一个画笔封装类
     */
    var lstBrush: InnerBrush? = null

    init {
        // Registering here means every later progress change, including one from setProgress,
        // lands in onProgressChanged.
        paintProgressBar.setOnProgressBarChangeListener(this)
        if (lstBrushHelper != null) {
            // Overwrites the passed-in point with the previous sizes, e.g. (30, 70) gives pen 30
            // and eraser 70.
            this@BrushHelper.paintProgressValue.set(
                lstBrushHelper.paintProgressValue.x,
                lstBrushHelper.paintProgressValue.y
            )
            currentTool = lstBrushHelper.currentTool
            currentBrush = lstBrushHelper.currentBrush
            // The brush selections are moved, not shared: the previous helper is left with null
            // currentBrush and lstBrush.
            lstBrushHelper.currentBrush = null
            lstBrush = lstBrushHelper.lstBrush
            lstBrushHelper.lstBrush = null

            // If the bar is already laid out the restored state is applied at once; otherwise it
            // waits for the first layout change.
            if (ViewCompat.isLaidOut(paintProgressBar) && !paintProgressBar.isLayoutRequested) {
                onPaintToolMenuListener?.onPanelChanged(currentTool, true)
                setProgress(
                    if (currentTool == 1) {
                        this@BrushHelper.paintProgressValue.x
                    } else {
                        this@BrushHelper.paintProgressValue.y
                    }
                )
            } else {
                paintProgressBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the restore runs only once, not on every later
                        // relayout.
                        view.removeOnLayoutChangeListener(this)
                        onPaintToolMenuListener?.onPanelChanged(currentTool, true)
                        // Goes through setProgress, which calls back onProgressChanged and writes
                        // the same value into the current tool's slot.
                        setProgress(
                            if (currentTool == 1) {
                                this@BrushHelper.paintProgressValue.x
                            } else {
                                this@BrushHelper.paintProgressValue.y
                            }
                        )
                    }
                })
            }
        }
    }

    /**
     * Full list, pens and erasers together.
     */
    val brushes: List<Brush>
        get() = brushList

    /**
     * Null until currentBrush is supplied by setBrush, switchTool or a previous helper; picks the
     * pen for tool 1, the eraser otherwise.
     */
    val brush: Brush?
        get() = if (currentTool == 1) {
            currentBrush?.penBrush
        } else {
            currentBrush?.eraserBrush
        }

    val brushScaleSize: Float
        get() {
            val width = if (currentTool == 1) {
                paintProgressValue.x
            } else {
                paintProgressValue.y
            }
            // Progress as a fraction of 100, e.g. a pen size of 45 gives 0.45.
            return width / 100f
        }

    val penBrushList: List<Brush>
        get() = penBrushes

    val eraserBrushList: List<Brush>
        get() = eraserBrushes

    /**
     * The value goes into the slot of the tool active at call time, x for pen and y for eraser,
     * before the menu listener is told; this is why switchTool sets currentTool before calling
     * setProgress.
     */
    override fun onProgressChanged(progressBar: ProgressBar, progress: Int, fromUser: Boolean) {
        Logger.d(TAG, "onProgressChanged $progress , currentTool:$currentTool")
        if (currentTool == 1) {
            paintProgressValue.x = progress
        } else {
            paintProgressValue.y = progress
        }
        onPaintToolMenuListener?.onProgressChanged(progressBar, progress, fromUser)
    }

    /**
     * Ignores the seekBar argument and reports the helper's own progress bar.
     */
    fun onStartTrackingTouch(seekBar: SeekBar?) {
        onStartTrackingTouch(paintProgressBar)
    }

    fun onStopTrackingTouch(seekBar: SeekBar?) {
        onStopTrackingTouch(paintProgressBar)
    }

    /**
     * 设置一个新的Brush，当它为橡皮工具时设置[InnerBrush]的eraserBrush，否则设置penBrush。
     * 最后根据是否为橡皮调整[currentTool]，进而调用[OnPaintToolMenuListener.onToolChanged]。
     */
    fun setBrush(brush: Brush) {
        // Defaults to the first pen and first eraser, so the slot not replaced below still holds a
        // valid brush.
        if (currentBrush == null) {
            currentBrush = InnerBrush(
                penBrushes.first(),
                eraserBrushes.first()
            )
        }
        lstBrush = currentBrush
        // The brush's isEraser flag decides both the slot it replaces and the new tool, 2 for an
        // eraser and 1 for a pen.
        currentTool = if (brush.isEraser) {
            currentBrush?.eraserBrush = brush
            2
        } else {
            currentBrush?.penBrush = brush
            1
        }
        // Listeners receive the tool, then a panel change with enable false, then the new brush's
        // default colour; the bar's progress is not changed here.
        onPaintToolMenuListener?.onToolChanged(currentTool, if (currentTool == 1) {
            currentBrush!!.penBrush
        } else {
            currentBrush!!.eraserBrush
        })
        onPaintToolMenuListener?.onPanelChanged(currentTool, false)
        onPaintToolMenuListener?.onBrushColorChanged(brush.defaultColor)
    }

    fun setProgress(progress: Int) {
        paintProgressBar.progress = progress
    }

    /**
     * 切换当前工具到[paintToolMode]，[currentBrush]为空时先使用默认值对其初始化。
     */
    fun switchTool(paintToolMode: Int, toSelectPanel: Boolean = true) {
        currentTool = paintToolMode
        lstBrush = currentBrush
        // Initialised after lstBrush is taken, so on a first call lstBrush stays null.
        if (currentBrush == null) {
            currentBrush = InnerBrush(
                penBrushes.first(),
                eraserBrushes.first()
            )
        }
        // The brush reported is the one already stored for the chosen tool, and its default colour
        // is sent.
        val brush = if (currentTool == 1) currentBrush!!.penBrush else currentBrush!!.eraserBrush
        onPaintToolMenuListener?.onToolChanged(currentTool, brush)
        onPaintToolMenuListener?.onPanelChanged(currentTool, toSelectPanel)
        onPaintToolMenuListener?.onBrushColorChanged(brush.defaultColor)
        // Moves the bar to the size saved for the chosen tool, e.g. switching to the eraser with y
        // = 70 sets the bar to 70.
        setProgress(if (currentTool == 1) {
            this@BrushHelper.paintProgressValue.x
        } else {
            this@BrushHelper.paintProgressValue.y
        })
    }

    /**
     * Forwards the bar's touch start to the menu listener unchanged.
     */
    override fun onStartTrackingTouch(progressBar: ProgressBar) {
        onPaintToolMenuListener?.onStartTrackingTouch(progressBar)
    }

    /**
     * Forwards the bar's touch end to the menu listener unchanged.
     */
    override fun onStopTrackingTouch(progressBar: ProgressBar) {
        onPaintToolMenuListener?.onStopTrackingTouch(progressBar)
    }
}
