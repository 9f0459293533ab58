/*
 * Provides a collapsible paint toolbar that sits over a PaintView and lets the user pick brush,
 * color and eraser, change size and alpha, and undo or redo. The constructor inflates the
 * circle-ring preview and then builds a portrait or landscape menu layout, which is rebuilt
 * whenever the orientation changes. Menu touches go to PaintView and to the popup panels, and size
 * or alpha changes come back through the OnPaintToolMenuListener methods this class implements.
 * Each callback updates PaintView and the ring preview, then forwards to any listener set from
 * outside. attachPaintView must be called before menu actions can reach a canvas, because every
 * PaintView call is null-safe and does nothing until then.
 */
package com.cydalin.aigc.pages.stickfigure.fab

import android.animation.AnimatorSet
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import lib.common.base.util.DensityUtils
import app.log.Logger
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.XPopupCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydalin.aigc.R
import app.databinding.CircleRingBinding
import app.databinding.EditorPanelBinding
import com.cydalin.aigc.databinding.LayoutPaintToolMenuLandBinding
import com.cydalin.aigc.databinding.LayoutPaintToolMenuPortraitBinding
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintView
import com.cydalin.aigc.pages.stickfigure.paintjbh.brushj.Brush
import com.cydalin.aigc.pages.stickfigure.widget.BottomPopupView
import com.cydalin.aigc.pages.stickfigure.widget.BrushPanelPopupView
import com.cydalin.aigc.pages.stickfigure.widget.BrushPanelPopupViewLand
import com.cydalin.aigc.pages.stickfigure.widget.ColorPanelPopupView
import com.cydalin.aigc.pages.stickfigure.widget.ColorPanelPopupViewLand
import com.cydalin.aigc.pages.stickfigure.widget.DrawerPopupViewEx
import com.cydalin.aigc.pages.stickfigure.widget.EraserPanelPopupView
import com.cydalin.aigc.pages.stickfigure.widget.EraserPanelPopupViewLand
import app.util.ClickThrottle
import org.json.JSONException
import kotlin.math.roundToInt

class PaintToolMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), OnPaintToolMenuListener {

    /** 扇形视图初始绑定 */
    val binding: CircleRingBinding by lazy { CircleRingBinding.inflate(LayoutInflater.from(context), this, true) }

    /** 第一层布局，可在横竖屏中替换 */
    var menuBinding: ViewBinding? = null

    /** 画笔最大半径 */
    var brushHelper: BrushHelper? = null

    /** 画笔透明度 */
    var alphaHelper: AlphaHelper? = null

    /** 外部给与的监听器 */
    private var onPaintToolMenuListener: OnPaintToolMenuListener? = null

    /**
     * Null until attachPaintView runs, so undo, redo, color and size actions are silently skipped
     * before that.
     */
    private var paintView: PaintView? = null

    /**
     * Color picked since the last stroke; onDrawing moves it into the color history and clears it,
     * so each change is recorded only once.
     */
    private var changedColor: Int? = null

    /** 所有子菜单 Popup View */
    private var panelPopupView: BasePopupView? = null

    /** 粗细，透明度，颜色滚动条时显示的扇形最大半径偏差(处理边框,导致最大范围时显示不全) */
    private val paintCircleRingStrokeSizeOffset by lazy { DensityUtils.dpToPx(context, 3f) + 1 }

    /**
     * x holds the default brush-width progress and y the default alpha progress; it is handed to
     * each new BrushHelper.
     */
    var paintDefaultProgressValue: Point = Point()

    /** 是否是展开状态 */
    var isExpandedSts = true

    /**
     * Derived from isExpandedSts, which shrink and expand set before their animation starts, so it
     * reports the target state even mid-animation.
     */
    val isShrink: Boolean get() = !isExpandedSts

    /** 画板菜单动画 */
    var shirkExpandAnim: AnimatorSet? = null

    init {
        // Reads progress, progress_width and progress_alpha; the -1 defaults for width and alpha
        // mark an attribute that was not given.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PaintToolMenu, defStyleAttr, 0)
        val defaultValue = ta.getInt(R.styleable.PaintToolMenu_progress, 0)
        val defaultWidth = ta.getInt(R.styleable.PaintToolMenu_progress_width, -1)
        val defaultAlpha = ta.getInt(R.styleable.PaintToolMenu_progress_alpha, -1)
        paintDefaultProgressValue[defaultValue] = defaultValue
        // Width and alpha override the shared progress value only when they were set, e.g.
        // progress=30 with progress_width=50 gives x=50 while y stays as assigned above.
        if (defaultWidth >= 0) paintDefaultProgressValue.x = defaultWidth
        if (defaultAlpha >= 0) paintDefaultProgressValue.y = defaultAlpha
        ta.recycle()
        // Reading the lazy property inflates the ring layout into this view now, so
        // binding.frameLayout exists before the menu is built.
        binding
        // During construction the view has no parent yet, so the guideline step inside
        // initMenuLayout is skipped, and fromInit=true skips the undo/redo sync.
        initMenuLayout(true, true)

    }

    fun setOnPaintToolMenuListener(l: OnPaintToolMenuListener?) {
        onPaintToolMenuListener = l
    }

    /**
     * Rebuilds the menu for one orientation: it clears the old menu views, inflates the matching
     * layout, creates fresh helpers and rewires every click listener.
     */
    private fun initMenuLayout(isPortrait: Boolean, fromInit: Boolean) {

        // *****************横竖屏动态生产的view**********************
        binding.frameLayout.removeAllViews()

        // 根据横竖屏调整父布局的参考线
        parent.let {
            (it as? View)?.run {
                // Assumes the parent's layout matches EditorPanelBinding; ViewBinding.bind throws
                // if the expected views are missing.
                val rootBinding = EditorPanelBinding.bind(this)
                // Portrait keeps the bottom guideline at the edge and moves the top one up by
                // ds64; landscape does the reverse with ds48.
                if (isPortrait) {
                    rootBinding.guidelineBottom.setGuidelineEnd(0)
                    rootBinding.guidelineTop.setGuidelineEnd(this@PaintToolMenu.context.resources.getDimensionPixelSize(R.dimen.ds64))
                } else {
                    rootBinding.guidelineBottom.setGuidelineEnd(this@PaintToolMenu.context.resources.getDimensionPixelSize(R.dimen.ds48))
                    rootBinding.guidelineTop.setGuidelineEnd(0)
                }
            }
        }

        val menuLayoutBinding: ViewBinding = if (isPortrait) {
            LayoutPaintToolMenuPortraitBinding.inflate(
                LayoutInflater.from(context), binding.frameLayout, true
            )
        } else {
            LayoutPaintToolMenuLandBinding.inflate(
                LayoutInflater.from(context), binding.frameLayout, true
            )
        }

        // The returned views are the ones all the listeners below attach to; the casts to
        // PaintProgressBar throw if the layout holds another type.
        val views = MenuHelper.attachBinding(menuLayoutBinding)

        // The previous BrushHelper, which is null on the first build, is passed as the last
        // argument when the helper is rebuilt for a new layout.
        brushHelper = BrushHelper(
            views.brushSizeProgress as PaintProgressBar,
            paintDefaultProgressValue,
            this,
            brushHelper
        )
        // Alpha starts from a fixed Point(100, 100) and ignores the XML defaults used for width.
        alphaHelper = AlphaHelper(
            views.brushAlphaProgress as PaintProgressBar,
            Point(100, 100),
            this,
            alphaHelper
        )

        // Each tracking call catches only JSONException, so any other exception from the analytics
        // SDK still escapes the click handler.
        views.ivNext.setOnClickListener {
            paintView?.redo()
            try {
                SensorsDataAPI.sharedInstance().track("DrawingDrawPage_redo")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        views.ivPre.setOnClickListener {
            paintView?.undo()
            try {
                SensorsDataAPI.sharedInstance().track("DrawingDrawPage_undo")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        views.ivMenuEntry.setOnClickListener {
            // Taps are ignored while the shrink/expand animator runs, so isExpandedSts cannot flip
            // halfway through an animation.
            if (shirkExpandAnim?.isRunning == true) {
                return@setOnClickListener
            }
            if (isExpandedSts) {
                shrink()
                try {
                    SensorsDataAPI.sharedInstance().track("DrawingDrawPage_box_fold")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                expand()
                try {
                    SensorsDataAPI.sharedInstance().track("DrawingDrawPage_box_unfold")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // Setting any listener makes the background clickable, so taps on it are consumed and
        // never reach the canvas below.
        views.llBackground.setOnClickListener {
            // for intercept
        }

        // tool mode 1: brush, tool mode 2: eraser
        views.tvPanelBrushEntry.setOnClickListener {
            // Rapid repeat taps are dropped when the throttle refuses them.
            if (!ClickThrottle.tryClick()) return@setOnClickListener
            // 再次点击,可弹出二级面板
            if (brushHelper!!.currentTool == 1) {
                showBottomSheet(PANEL_BRUSH)
                try {
                    SensorsDataAPI.sharedInstance().track("DrawingDrawPage_penTool_show")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                setPaintToolMode(1)
            }

        }

        views.tvPanelColorEntry.setOnClickListener {
            if (!ClickThrottle.tryClick()) return@setOnClickListener
            // The color entry forces brush mode without letting the helper select a panel,
            // highlights the brush entry without a transform, and then opens the color panel.
            setPaintToolMode(1, false)
            selectPanel(PANEL_BRUSH, false)
            showBottomSheet(PANEL_COLOR)
            try {
                SensorsDataAPI.sharedInstance().track("DrawingDrawPage_color_click")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        views.tvPanelEraserEntry.setOnClickListener {
            if (!ClickThrottle.tryClick()) return@setOnClickListener
            // 再次点击,可弹出二级面板
            if (brushHelper!!.currentTool == 2) {
                showBottomSheet(PANEL_ERASER)
                try {
                    SensorsDataAPI.sharedInstance().track("DrawingDrawPage_rubberTool_show")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                setPaintToolMode(2)
            }
        }

        // The freshly inflated buttons start in their default state, so after a rotation their
        // enabled state is copied from PaintView's undo/redo availability.
        if (!fromInit) {
            paintView?.let {
                MenuHelper.enablePreNext(it.enableUndo(), it.enableRedo())
            }
        }

        // Assigned last; showBottomSheet picks its portrait or landscape branch from the type of
        // this binding.
        menuBinding = menuLayoutBinding
    }

    /**
     * 增加画笔状态助手
     * */
    fun attachPaintView(paintView: PaintView) {
        // Registers this menu as the canvas listener so that stroke, undo and redo events come
        // back here, and it starts the ring with the canvas color and in brush mode.
        this.paintView = paintView
        paintView.setCanvasActionListener(this)
        binding.paintCircleRing.crSolidColor = paintView.getPaintColor()
        setPaintToolMode(1)
    }

    fun setPaintToolMode(paintToolMode: Int, toSelectPanel: Boolean = true) {
        // Both helpers are created in initMenuLayout, which the constructor runs, so the !! holds
        // after construction; the alpha helper also receives whether the menu is shrunk.
        brushHelper!!.switchTool(paintToolMode, toSelectPanel)
        alphaHelper!!.switchTool(paintToolMode, !isExpandedSts)
    }

    fun setProgress(progress: Int) {
        brushHelper!!.setProgress(progress)
    }

    fun shrink(useAnim: Boolean = true) {
        // The flag is set before the animation so that later clicks and setPaintToolMode see the
        // new state at once.
        isExpandedSts = false
        doShrink(useAnim)
    }

    /**
     * Same ordering as shrink: the state changes first, then MenuHelper animates, or jumps when
     * useAnim is false.
     */
    fun expand(useAnim: Boolean = true) {
        isExpandedSts = true
        doExpand(useAnim)
    }

    fun enablePreNext(pre: Boolean, next: Boolean) {
        MenuHelper.enablePreNext(pre, next)
    }

    /**
     * Made public so owners can tear the view down; the menu binding is released from MenuHelper
     * after the children are detached.
     */
    public override fun detachAllViewsFromParent() {
        super.detachAllViewsFromParent()
        MenuHelper.detachBinding()
    }

    private fun doExpand(isAnim: Boolean) {
        MenuHelper.doExpand(isAnim)
    }

    private fun doShrink(isAnim: Boolean) {
        MenuHelper.doShrink(isAnim)
    }

    private fun selectPanel(panel: Int, useTransform: Boolean = true) {
        MenuHelper.selectPanel(panel, useTransform)
    }

    /**
     * Opens the panel for PANEL_BRUSH, PANEL_COLOR or anything else, which is treated as the
     * eraser, using the popup classes that match the current binding type.
     */
    private fun showBottomSheet(panel: Int) {
        if (menuBinding == null) return
        var panelPopup: BasePopupView

        // Orientation passed to the popups comes from the view's current size, not from the
        // binding type chosen below.
        var isPortrait: Boolean = width < height

        if (menuBinding is LayoutPaintToolMenuPortraitBinding) {

            val portraitBinding = menuBinding as LayoutPaintToolMenuPortraitBinding
            when (panel) {
                PANEL_BRUSH -> {
                    // The entry mask is dimmed while the panel is open; the lambda passed to the
                    // popup sets it back to 1f.
                    portraitBinding.brushEntryMask.alpha = 0.62222224f
                    val circleRingView = binding.paintCircleRing
                    val solidColor = circleRingView.crSolidColor
                    panelPopup = BrushPanelPopupView(
                        context,
                        isPortrait,
                        solidColor,
                        brushHelper!!,
                        alphaHelper!!,
                        { portraitBinding.brushEntryMask.alpha = 1f },
                    )
                }

                PANEL_COLOR -> {
                    val circleRingView = binding.paintCircleRing
                    val solidColor = circleRingView.crSolidColor
                    panelPopup = ColorPanelPopupView(
                        context,
                        isPortrait,
                        solidColor,
                        { color, state ->
                            // color select
                            circleRingView.run {
                                // Every color event updates the ring preview, but only states -1,
                                // 1 and 3 change PaintView. For example, state 0 recolors the ring
                                // and leaves it visible while the paint color stays unchanged.
                                crSolidColor = color
                                var visible = View.VISIBLE
                                when (state) {
                                    -1, 1, 3 -> {
                                        paintView?.setPaintColor(color)
                                        // 记录当前触摸的颜色
                                        changedColor = color
                                        // States 1 and 3 hide the ring at once; state -1 leaves it
                                        // visible and starts a fade that waits 200 ms, runs for
                                        // 200 ms, then hides it and restores alpha 1 so the next
                                        // show is opaque.
                                        if (state != -1) {
                                            visible = View.GONE
                                        } else {
                                            // 按下时先显示，再淡出隐藏
                                            circleRingView.animate()
                                                .alpha(0f)
                                                .setDuration(200)
                                                .setStartDelay(200)
                                                .withEndAction {
                                                    circleRingView.visibility = View.GONE
                                                    circleRingView.alpha = 1f
                                                }.start()
                                        }
                                    }
                                }
                                // Applied after the fade is started, so for state -1 the ring is
                                // visible while it fades.
                                circleRingView.visibility = visible
                            }

                        },
                        {
                        })
                }

                else -> {
                    portraitBinding.eraserEntryMask.alpha = 0.62222224f
                    panelPopup = EraserPanelPopupView(
                        context,
                        isPortrait,
                        brushHelper!!,
                        alphaHelper!!,
                        { portraitBinding.eraserEntryMask.alpha = 1f },
                    )

                }

            }

            // The popup has no dim background, is destroyed on dismiss and can be dragged; the
            // callbacks keep panelPopupView set only between onShow and onDismiss.
            panelPopup.popupInfo = PopupInfo().apply {
                hasShadowBg = false
                isDestroyOnDismiss = true
                enableDrag = true
                xPopupCallback = object : XPopupCallback {

                    override fun onShow(popupView: BasePopupView?) {
                        // onStartTrackingTouch reads this reference to place the size preview
                        // clear of the open panel.
                        this@PaintToolMenu.panelPopupView = popupView
                    }

                    override fun beforeShow(popupView: BasePopupView?) {
                        // The entry row is hidden before the panel appears and shown again before
                        // it leaves.
                        MenuHelper.showOrHideEntryLayout(false)
                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        this@PaintToolMenu.panelPopupView = null
                    }

                    override fun beforeDismiss(popupView: BasePopupView?) {
                        MenuHelper.showOrHideEntryLayout(true)
                    }

                    // Always returns false; the back press is not consumed here.
                    override fun onBackPressed(popupView: BasePopupView?): Boolean {
                        return false
                    }

                    override fun onClickOutside(popupView: BasePopupView?) {
                    }

                    override fun onCreated(popupView: BasePopupView?) {
                    }

                    override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {
                    }

                    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {
                    }
                }
            }

            // The popup is built fresh on every call, and isDestroyOnDismiss releases it after it
            // closes.
            panelPopup.show()

        }

        // Same flow as the portrait branch, using the landscape popup classes and the landscape
        // entry masks.
        if (menuBinding is LayoutPaintToolMenuLandBinding) {

            val landBinding = menuBinding as LayoutPaintToolMenuLandBinding
            when (panel) {
                PANEL_BRUSH -> {
                    landBinding.brushEntryMask.alpha = 0.62222224f
                    val circleRingView = binding.paintCircleRing
                    val solidColor = circleRingView.crSolidColor
                    panelPopup = BrushPanelPopupViewLand(
                        context,
                        isPortrait,
                        solidColor,
                        brushHelper!!,
                        alphaHelper!!,
                        { landBinding.brushEntryMask.alpha = 1f },
                    )
                }

                PANEL_COLOR -> {
                    val circleRingView = binding.paintCircleRing
                    val solidColor = circleRingView.crSolidColor
                    panelPopup = ColorPanelPopupViewLand(
                        context,
                        isPortrait, solidColor,
                        { color, state ->
                            // color select
                            circleRingView.run {
                                crSolidColor = color
                                var visible = View.VISIBLE
                                when (state) {
                                    -1, 1, 3 -> {
                                        paintView?.setPaintColor(color)
                                        // 记录当前触摸的颜色
                                        changedColor = color
                                        if (state != -1) {
                                            visible = View.GONE
                                        } else {
                                            // 按下时先显示，再淡出隐藏
                                            circleRingView.animate()
                                                .alpha(0f)
                                                .setDuration(200)
                                                .setStartDelay(200)
                                                .withEndAction {
                                                    circleRingView.visibility = View.GONE
                                                    circleRingView.alpha = 1f
                                                }.start()
                                        }
                                    }
                                }
                                circleRingView.visibility = visible
                            }

                        },
                        {
                        })
                }

                else -> {
                    landBinding.eraserEntryMask.alpha = 0.62222224f
                    panelPopup = EraserPanelPopupViewLand(
                        context, isPortrait, brushHelper!!, alphaHelper!!,
                        { landBinding.eraserEntryMask.alpha = 1f },
                    )
                }
            }

            panelPopup.popupInfo = PopupInfo().apply {
                hasShadowBg = false
                isDestroyOnDismiss = true
                // In landscape the panel is positioned on the right instead of using the portrait
                // settings.
                popupPosition = PopupPosition.Right
                xPopupCallback = object : XPopupCallback {
                    override fun onShow(popupView: BasePopupView?) {
                        this@PaintToolMenu.panelPopupView = popupView
                    }

                    override fun beforeShow(popupView: BasePopupView?) {
                        MenuHelper.showOrHideEntryLayout(false)
                    }


                    override fun onDismiss(popupView: BasePopupView?) {
                        this@PaintToolMenu.panelPopupView = null
                    }

                    override fun beforeDismiss(popupView: BasePopupView?) {
                        MenuHelper.showOrHideEntryLayout(true)
                    }

                    override fun onBackPressed(popupView: BasePopupView?): Boolean {
                        return false
                    }

                    override fun onClickOutside(popupView: BasePopupView?) {
                    }

                    override fun onCreated(popupView: BasePopupView?) {
                    }

                    override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {
                    }

                    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {
                    }
                }
                enableDrag = true

            }
            // Shows the landscape panel configured above.
            panelPopup.show()
        }

    }

    /**
     * Alpha goes to the outside listener, to PaintView and to the ring; the ring takes it as 0 to
     * 255, truncated, e.g. alpha 0.5 gives 127.
     */
    override fun onAlphaChanged(progress: Int, alpha: Float, fromUser: Boolean) {
        onPaintToolMenuListener?.onAlphaChanged(progress, alpha, fromUser)
        paintView?.run {
            setPaintAlpha(alpha)
        }
        //改变GroupView中的画笔透明度（宽度+透明度，只改变透明度）
        binding.paintCircleRing.crAlpha = (alpha * 255).toInt()
    }

    override fun onBrushColorChanged(color: Int) {
        paintView?.also {
            it.setPaintColor(color)
        }
        // Records the color so that the next onDrawing adds it to the color history.
        changedColor = color
        binding.paintCircleRing.crSolidColor = color
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only landscape selects the landscape menu; portrait and any other orientation value
        // rebuild the portrait menu.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            initMenuLayout(false, false)
        } else {
            initMenuLayout(true, false)
        }
    }

    override fun onDrawPath() {
        onPaintToolMenuListener?.onDrawPath()
        // The menu tools return to full opacity here; onDrawing sets them to half.
        MenuHelper.toolAlpha(1f)
    }

    /**
     * 更新画笔状态
     * */
    override fun onDrawing() {
        // A picked color enters the history only once a stroke is drawn with it, and is then
        // cleared so that later strokes do not add it again.
        onPaintToolMenuListener?.onDrawing()
        // 画笔颜色添加到缓存
        changedColor?.also {
            ColorPanelPopupView.putHistoryColor(it)
            changedColor = null
        }

        MenuHelper.toolAlpha(0.5f)
    }

    override fun onPanelChanged(toolMode: Int, enable: Boolean) {
        // Disabled panel changes are ignored; toolMode 1 selects the brush panel and any other
        // mode selects the eraser panel.
        if (!enable) return
        selectPanel(if (toolMode == 1) PANEL_BRUSH else PANEL_ERASER)
    }

    override fun onProgressChanged(progressBar: ProgressBar, progress: Int, fromUser: Boolean) {
        onPaintToolMenuListener?.onProgressChanged(progressBar, progress, fromUser)
        val circleRingView = binding.paintCircleRing
        // Progress is a percentage of the brush's size range, e.g. 50 asks PaintView for the size
        // at 0.5f and uses it as the ring radius.
        paintView?.run { circleRingView.crRadius = getPaintSizeByPercent(progress / 100f) }
        // 橡皮擦时，隐藏透明度
        if (brushHelper?.currentTool == 2) {
            circleRingView.crAlpha = 0
        } else {
            paintView?.let { circleRingView.crAlpha = (it.getPaintAlpha() * 255).toInt() }
        }
    }


    override fun onRedo(allowed: Boolean) {
        onPaintToolMenuListener?.onRedo(allowed)
        MenuHelper.onRedo(allowed)
    }

    override fun onRevert() {
        onPaintToolMenuListener?.onRevert()
    }

    override fun onStartTrackingTouch(progressBar: ProgressBar) {
        Logger.d(TAG, "onStartTrackingTouch")
        onPaintToolMenuListener?.onStartTrackingTouch(progressBar)
        val circleRingView = binding.paintCircleRing
        // The position is set only while the ring is hidden, so continued dragging does not move
        // it; with no panel open it is centered.
        if (circleRingView.visibility != View.VISIBLE) {
            var isPortrait: Boolean = width < height
            if (panelPopupView == null) {
                binding.guidelineEnd.setGuidelinePercent(0.5f)
                binding.guidelineStart.setGuidelinePercent(0.5f)
            } else {
                val margin: Int = DensityUtils.dpToPx(context, 24f)
                if (isPortrait) {
                    // The ring is placed above the panel. For example, with height 2000, panel
                    // content 600, margin 72 and brush maxSize 128, the result is 1 - 800/2000 =
                    // 0.6.
                    val guideLinePercent = 1f - ((contentHeight(panelPopupView!!) + margin).toFloat() +
                        (paintView?.getBrush()?.maxSize ?: 0f)) / height
                    Logger.d(TAG, "guideLinePercent:$guideLinePercent")
                    binding.guidelineEnd.setGuidelinePercent(guideLinePercent)
                    binding.guidelineStart.setGuidelinePercent(0.5f)
                } else {
                    // Landscape applies the same formula across the width and moves the start
                    // guideline, keeping the ring left of the right-hand panel.
                    val guideLinePercent = 1f - ((contentWidth(panelPopupView!!) + margin).toFloat() +
                        (paintView?.getBrush()?.maxSize ?: 0f)) / width
                    Logger.d(TAG, "setGuidelinePercent:$guideLinePercent")
                    binding.guidelineStart.setGuidelinePercent(guideLinePercent)
                    binding.guidelineEnd.setGuidelinePercent(0.5f)
                }
            }

            circleRingView.visibility = View.VISIBLE
        }
    }

    override fun onStopTrackingTouch(progressBar: ProgressBar) {
        Logger.d(TAG, "onStopTrackingTouch")
        //控制画笔最大半径
        brushHelper?.apply { paintView?.setPaintWidth(brushScaleSize) }
        onPaintToolMenuListener?.onStopTrackingTouch(progressBar)
        // Hiding the ring here is what lets the next onStartTrackingTouch position it again.
        binding.paintCircleRing.visibility = View.GONE
    }

    override fun onToolChanged(toolMode: Int, brush: Brush) {
        onPaintToolMenuListener?.onToolChanged(toolMode, brush)
        Logger.d(TAG, "onToolChanged $toolMode")
        // set CircleRingView Size of paint.
        binding.paintCircleRing.run {
            (layoutParams as ConstraintLayout.LayoutParams).also {
                // The ring is sized to the brush maximum plus the stroke offset on both sides, so
                // a full-size preview is not clipped; e.g. maxSize 100 with an offset of 10 gives
                // 120.
                val size: Int = (brush.maxSize + (2 * paintCircleRingStrokeSizeOffset)).roundToInt()
                it.width = size
                it.height = size
                // Reassigning layoutParams triggers a relayout so the new size takes effect.
                layoutParams = it
            }
        }
        // The brush goes to PaintView after the ring is resized, and only if a canvas is attached.
        paintView?.setBrush(brush)
    }

    override fun onUndo(allowed: Boolean) {
        onPaintToolMenuListener?.onUndo(allowed)
        MenuHelper.onUndo(allowed)

    }


    /**
     * Only the two known popup types report a size; any other type gives 0, so the placement
     * formula falls back to the margin plus the brush size.
     */
    private fun contentHeight(popupView: BasePopupView): Int {
        return when (popupView) {
            is BottomPopupView -> {
                popupView.contentHeight
            }
            is DrawerPopupViewEx -> {
                popupView.getContentHeight()
            }
            else -> {
                0
            }
        }
    }

    /**
     * Width counterpart of contentHeight for the landscape layout, with the same fallback to 0 for
     * other popup types.
     */
    private fun contentWidth(popupView: BasePopupView): Int {
        return when (popupView) {
            is BottomPopupView -> {
                popupView.contentWidth
            }
            is DrawerPopupViewEx -> {
                popupView.getContentWidth()
            }
            else -> {
                0
            }
        }
    }

    companion object {
        /**
         * Log tag for this menu's debug output.
         */
        const val TAG: String = "PaintTolMenu"
        /**
         * Panel ids passed to showBottomSheet and selectPanel; showBottomSheet handles any value
         * other than BRUSH and COLOR as the eraser.
         */
        const val PANEL_BRUSH = 0
        const val PANEL_COLOR = 1
        const val PANEL_ERASER = 2
    }

}
