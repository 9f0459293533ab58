/*
 * Runs a drawing editor screen: it reads an injected theme, sets up a paint view with its tool
 * menu, fills a horizontal theme list from ThemePresenter and saves the drawing when the user
 * confirms. onCreate wires the listeners and calls initThemeMenuList, which shows placeholder
 * items and installs presenter callbacks. Those callbacks, or a user tap that goes through
 * switchTheme, assign selThemeItemData and then call setImage, which sets the title and confirm
 * state and hands loading to initPaintView off the main thread behind a loading dialog. Confirming
 * either saves at once through setResult (custom themes) or opens InputThemeEditDialog, whose
 * prompt text is rebuilt in onActivityResult. Back navigation asks before leaving whenever
 * paintView reports modifications.
 */
package com.cydalin.aigc.pages.stickfigure

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import lib.common.base.util.DensityUtils
import app.log.Logger
import com.bumptech.glide.util.Util
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydalin.aigc.R
import com.cydalin.aigc.config.PaintDefaults
import app.databinding.EditorPanelBinding
import app.databinding.LabelTripleBinding
import app.creation.sheet.ThemeResourceAdapter as ThemeItemAdapter
import app.creation.sheet.ThemeItemData
import com.cydalin.aigc.pages.creation.fragment.stickfigure.ThemePresenter
import com.cydalin.aigc.pages.creation.fragment.stickfigure.toThemeItemData
import com.cydalin.aigc.pages.stickfigure.paintjbh.ToolFactory
import app.core.AppContext
import com.cydalin.common.base.BaseActivity
import app.ui.BaseDialog
import app.util.SharedPrefs
import app.util.ToastUtils
import app.util.ActivityUtils2
import ui.dialog.BottomSheetDialog
import com.cydalin.process.bean.ICMantra
import com.cydalin.process.bean.ICPaint
import com.cydalin.process.bean.PaintThemeData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

@Route(path = "/paint/PaintEditActivity")
class PaintEditActivity : BaseActivity() {

    @JvmField
    @Autowired(name = "paint_theme_data")
    var paintThemeData: PaintThemeData? = null

    /**
     * Index in the loaded theme list whose entry equals paintThemeData.theme; set in onAllLoaded
     * and used as the adapter's selected position.
     */
    private var defaultIndex = 0

    /**
     * Inflated lazily with no parent so its root can go straight to setContentView; first touched
     * in onCreate.
     */
    val mBinding by lazy { EditorPanelBinding.bind(layoutInflater.inflate(R.layout.editor_panel, null, false)) }

    /**
     * Read once per activity instance and defaults to true; the false written when the guide is
     * dismissed only takes effect for later instances, so this instance keeps re-laying out the
     * guide on rotation.
     */
    private val showGuide by lazy {
        SharedPrefs.getValue(SP_SHOW_TIPS, true) as Boolean
    }

    /**
     * Canvas width divided by height, taken from the theme's ratio string; "16:9" gives about
     * 1.78, so values above 1 mean a landscape canvas. A null theme or any unknown string gives
     * 0.75. Being lazy, it must not be read before injection in onCreate.
     */
    val ratio by lazy {
        if (paintThemeData == null) 3f / 4f else when (paintThemeData!!.ratio) {
            "1:1" -> 1.0f
            "4:3" -> 4f / 3f
            "16:9" -> 16f / 9f
            "9:16" -> 9f / 16f
            else -> 3f / 4f
        }
    }

    /**是否支持确认按钮*/
    var enableConfirmClick: Boolean = true

    /**
     * Seeded from the "mantra_list_data" intent extra and replaced wholesale in onActivityResult.
     */
    val mIcMantraList = mutableListOf<ICMantra>()
    /**
     * Built only in onActivityResult, as the weighted prompts of mIcMantraList joined by commas.
     */
    private var mMantraPrompt = ""//重新编译的提示词

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads paintThemeData, including the lazy ratio.
        ARouter.getInstance().inject(this)

        // Each analytics call sits in its own try so that a JSONException is only printed and
        // never stops the screen setup.
        try {
            SensorsDataAPI.sharedInstance().track("InpaintPaintPage_show")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        setContentView(mBinding.root)

        //空点击，消费点击事件
        mBinding.separator.setOnClickListener {
        }

        //设置默认的曼陀罗数据
        val icMantraList = intent.getParcelableArrayListExtra<ICMantra>("mantra_list_data")
        // A null or empty extra leaves the list empty.
        if (icMantraList != null && icMantraList.size > 0) {
            mIcMantraList.addAll(icMantraList)
        }

        mBinding.ivClose.setOnClickListener {
            // Goes through the override, so a modified drawing opens the exit dialog instead of
            // closing the page.
            onBackPressed()

            //神策埋点
            try {
                SensorsDataAPI.sharedInstance().track("DrawingDrawPage_close_click")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // The callback receives both the binding and the activity, and the menu is then bound to
        // the paint view it controls.
        mBinding.toolMenu.setOnPaintToolMenuListener(PaintToolMenuCallback(mBinding, this))
        mBinding.toolMenu.attachPaintView(mBinding.paintView)

        mBinding.toolbar.setOnClickListener {
            // The toolbar's selected state doubles as the open flag of the theme list, so each tap
            // flips it.
            val showThemeList = !mBinding.toolbar.isSelected
            showThemeMenuList(showThemeList)

            //神策埋点
            try {
                SensorsDataAPI.sharedInstance().track("DrawingDrawPage_theme_click")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Shows placeholder themes first; real items replace them only once the presenter's
        // onAllLoaded callback runs.
        initThemeMenuList()


        mBinding.badge.setOnClickListener {
            //切换横竖屏
            requestedOrientation = if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            try {
                SensorsDataAPI.sharedInstance().track("DrawingDrawPage_scrn_click")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // The guide is set up only while the stored flag is still true; for a wide canvas the
        // orientation button is tapped in code before the guide is sized.
        if (showGuide) {
            initGuideLottie()

            //直接进入横屏绘图
            if (ratio > 1f) mBinding.badge.performClick()

            updateGuideLayoutParams(mBinding, ratio <= 1f)
        }
    }

    /**
     * Sizes the guide animation to the rectangle the canvas ratio fills when fit-centered in the
     * paint view. Example: ratio 0.75 in a 1080x1600 view scales by min(1080/0.75, 1600/1) = 1440,
     * giving 1080x1440, so the layout becomes 1081x1443. The hint's top margin is dp_29 in
     * portrait and dp_98 otherwise.
     */
    private fun updateGuideLayoutParams(binding: EditorPanelBinding, isPortrait: Boolean) {
        val paintView = binding.paintView
        // Measured sizes are only valid after layout, so an unmeasured view defers the same work
        // to its next layout pass.
        if (ViewCompat.isLaidOut(paintView) && !paintView.isLayoutRequested) {
            val target = RectF(0f, 0f, ratio, 1f)
            val finalMatrix = Matrix()
            // ScaleToFit.CENTER uses the smaller of the two axis scales, so the whole ratio
            // rectangle fits and is centered.
            finalMatrix.setRectToRect(target, RectF(0f, 0f, paintView.measuredWidth.toFloat(), paintView.measuredHeight.toFloat(), ), Matrix.ScaleToFit.CENTER)
            // mapRect overwrites target with its mapped bounds, turning the unit rectangle into
            // pixel size.
            finalMatrix.mapRect(target)

            binding.lottieLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // toInt truncates the size, and then 1 pixel of width and 3 of height are added on
                // top.
                width = target.width().toInt() + 1
                height = target.height().toInt() + 3
            }

            binding.tvGuideHint.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin =
                    resources.getDimensionPixelSize(if (isPortrait) R.dimen.dp_29 else R.dimen.dp_98)
            }
        } else {
            paintView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removing itself first makes the listener fire for one layout only.
                    v.removeOnLayoutChangeListener(this)
                    val target = RectF(0f, 0f, ratio, 1f)
                    val finalMatrix = Matrix()
                    finalMatrix.setRectToRect(target, RectF(0f, 0f, v.measuredWidth.toFloat(), v.measuredHeight.toFloat(), ), Matrix.ScaleToFit.CENTER)
                    finalMatrix.mapRect(target)

                    binding.lottieLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        width = target.width().toInt() + 1
                        height = target.height().toInt() + 3
                    }

                    binding.tvGuideHint.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topMargin =
                            resources.getDimensionPixelSize(if (isPortrait) R.dimen.dp_29 else R.dimen.dp_98)
                    }
                }
            })
        }
    }

    /**
     * Shows the guide panel; a tap stops the animation, hides the panel and stores false under
     * SP_SHOW_TIPS so that later launches skip the guide.
     */
    private fun initGuideLottie() {
        (mBinding.bottomPanel).run {
            visibility = View.VISIBLE
            setOnClickListener {
                mBinding.animation.cancelAnimation()
                mBinding.bottomPanel.visibility = View.GONE

                //保存提示销毁标记
                SharedPrefs.putValue(SP_SHOW_TIPS, false)
            }
        }

        mBinding.animation.playAnimation()
        try {
            SensorsDataAPI.sharedInstance().track("DrawingDrawPage_guide_show")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Starts true so that theme taps before onAllLoaded only show a loading toast; onError sets it
     * back to true.
     */
    private var mIsResultFail = true
    private fun initThemeMenuList(): RecyclerView {
        mBinding.rvThemeList.run {
            // The list starts collapsed until the toolbar is tapped.
            showThemeMenuList(false)
            (layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // dp_10 holds the R.dimen.dp_2 size for the first item; dp_8 holds a negative
                // size, so every later item is pulled left over its neighbour.
                val dp_10 = DensityUtils.getDimensionPixelSize(this@PaintEditActivity, R.dimen.dp_2)
                val dp_8 = DensityUtils.getDimensionPixelSize(this@PaintEditActivity, R.dimen.dp_8_negative)
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val adapterPosition = parent.getChildAdapterPosition(view)
                    when (adapterPosition) {
                        0 -> outRect.left = dp_10
                        else -> outRect.left = dp_8
                    }
                }
            })
            (itemAnimator as? SimpleItemAnimator)?.apply {
                supportsChangeAnimations = false
            }

            // The callback's Boolean goes back to ThemeItemAdapter: false while themes are still
            // loading, otherwise whether the canvas is unmodified at the moment of return.
            adapter = ThemeItemAdapter(0, false) { itemData, index ->
                if (mIsResultFail) {
                    ToastUtils.showToastRes(context, R.string.loading)
                    return@ThemeItemAdapter false
                }
                //进入编辑状态切换主题要提示
                if (mBinding.paintView.isModified()) {
                    // With edits on the canvas, the switch and the selection update run only if
                    // the user confirms in the dialog.
                    showSwitchThemeConfirmDialog {
                        switchTheme(itemData)
                        //切换成功后，更新选中的state
                        (mBinding.rvThemeList.adapter as ThemeItemAdapter).apply {
                            // itemData.position is the list index assigned in onAllLoaded, so the
                            // selection matches the tapped row.
                            selectedPosition = itemData.position
                            notifyDataSetChanged()
                        }
                    }
                } else {
                    switchTheme(itemData)
                    //切换成功后，更新选中的state
                    (mBinding.rvThemeList.adapter as ThemeItemAdapter).apply {
                        selectedPosition = itemData.position
                        notifyDataSetChanged()
                    }
                }
                return@ThemeItemAdapter !mBinding.paintView.isModified()
            }

            // The placeholders stay visible until onAllLoaded calls setItems, or for good when
            // onError runs.
            setResultThemeFailData()


            // The presenter uses the activity's lifecycleScope, so its work ends with the
            // activity.
            mThemePresenter = ThemePresenter(this@PaintEditActivity, lifecycleScope).apply {
                onAllLoaded = {
                    mIsResultFail = false
                    val data = mutableListOf<ThemeItemData>()
                    this.themeItems?.apply {
                        // An empty result keeps the placeholders and skips the default-theme
                        // selection below.
                        if (this.size <= 0) return@apply
                        data.addAll(this.mapIndexed { index, paint ->
                            paint.toThemeItemData(this@run.context).apply {
                                this.position = index
                            }
                        })
                        (mBinding.rvThemeList.adapter as ThemeItemAdapter).apply {
                            setItems(data)
                        }
                        // Matches the injected theme by equality; on a match it selects that row
                        // and loads the injected image path. With no match, selThemeItemData stays
                        // unassigned and nothing is loaded here.
                        this.forEachIndexed { index, paint ->
                            if (paintThemeData?.theme == paint) {
                                defaultIndex = index
                                selThemeItemData = paintThemeData?.theme!!.toThemeItemData(this@run.context).apply {
                                    this.position = index
                                }
                                (mBinding.rvThemeList.adapter as ThemeItemAdapter).apply {
                                    selectedPosition = defaultIndex
                                    notifyDataSetChanged()
                                }

                                //触发切换动作，【加载画板，标题栏】
                                setImage(paintThemeData?.path)
                            }
                        }
                    }
                }

                // On failure the injected theme, or PaintDefaults.defaultTheme when there is none,
                // becomes the selection at position 0 and the injected path is loaded.
                onError = {
                    mIsResultFail = true
                    selThemeItemData = (paintThemeData?.theme ?: PaintDefaults.defaultTheme).toThemeItemData(this@run.context).apply {
                        this.position = 0
                    }
                    setImage(paintThemeData?.path)
                }

            }
        }

        return mBinding.rvThemeList
    }

    /**
     * Builds six placeholder rows: one using the original-image drawable and the "none" name with
     * PaintDefaults.defaultTheme, then five blank-texture rows, each holding an empty ICPaint.
     */
    private fun setResultThemeFailData() {
        val data = mutableListOf<ThemeItemData>()
        val drawable = R.drawable.ic_poster_original
        val name = getString(R.string.str_theme_none)
        val desc = ""
        data.add(
            ThemeItemData(
                1,
                desc, drawable, name, -1,
                PaintDefaults.defaultTheme
            )
        )
        for (i in 1..5) {
            val drawableNone = R.drawable.bg_texture_none
            val noneName = ""
            data.add(
                ThemeItemData(
                    2,
                    desc, drawableNone, noneName, 0,
                    ICPaint()
                )
            )
        }
        (mBinding.rvThemeList.adapter as ThemeItemAdapter).apply {
            setItems(data)
        }
    }

    /**
     * Mirrors one flag onto the toolbar's selected state and the enabled state of the content and
     * list, then returns the binding.
     */
    fun showThemeMenuList(showMenu: Boolean) =
        mBinding.apply {
            toolbar.isSelected = showMenu
            content.isEnabled = showMenu
            rvThemeList.isEnabled = showMenu
        }

    /**
     * lateinit: onAllLoaded, onError or switchTheme must assign it before setImage or
     * onConfirmClick read it, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var selThemeItemData: ThemeItemData
    /**
     * Created on the first confirm with the prompt of the theme selected at that time, then reused
     * for every later confirm.
     */
    private var mInputEditDialog: InputThemeEditDialog? = null
    fun switchTheme(item: ThemeItemData) {
        this.selThemeItemData = item
        this.showThemeMenuList(false)

        // A null path means the load has no image; for a non-custom theme this also clears the
        // prompt and disables confirm in setImage.
        this.setImage(null)

        Logger.d(TAG, "selectThemeIndex:${item.position}")
    }

    private var mThemePresenter: ThemePresenter? = null

    /**
     * Chooses the title and confirm state: a custom theme shows its own name with confirm on;
     * otherwise the title is the "none" string, and confirm is on only when both the image path
     * and the theme prompt are non-empty. When either is empty, the prompt is cleared first.
     * Example: switchTheme passes null, so a non-custom theme always ends disabled.
     */
    private fun setImage(data: String?) {
        val (title, enableConfirm) = if (selThemeItemData.isCustom) {
            selThemeItemData.let {
                it.name to true
            }
        } else {
            if (!data.isNullOrEmpty() && !selThemeItemData.icTheme?.prompt.isNullOrEmpty()) {
                getString(R.string.str_theme_none) to true
            } else {
                selThemeItemData.icTheme?.prompt = ""
                getString(R.string.str_theme_none) to false
            }
        }

        enableConfirmClick = enableConfirm

        mBinding.subtitleText.text = title

        mBinding.label.run {
            isEnabled = enableConfirm
            // The listener is set again on every load, while isEnabled decides whether the label
            // takes taps.
            setOnClickListener {
                onConfirmClick()
            }
        }

        //上一步、下一步默认不能点击
        mBinding.toolMenu.enablePreNext(false, false)

        // Only a custom theme whose template exists supplies a config directory; every other case
        // passes "".
        val configDir = if (selThemeItemData.isCustom) {
            val themeItem = selThemeItemData.icTheme
            if (themeItem == null || !themeItem.isTemplateExist) {
                ""
            } else {
                themeItem.localPath
            }
        } else ""

        // A null image path is passed on as "".
        initPaintView(data ?: "", configDir)
    }

    private var mLoadingDialog: BaseDialog? = null

    /**
     * 加载画板
     * @param imagePathOrUrl 图像路径或url
     * @param themePath 主题配置本地目录
     * */
    private fun initPaintView(imagePathOrUrl: String, themePath: String?): Job {
        val paintView = mBinding.paintView
        Logger.d(TAG, "imagePathOrUrl: $imagePathOrUrl, themePath:$themePath")

        showLoadingDialog()

        return lifecycleScope.launch(Dispatchers.IO) {
            loadPaintImages(themePath, paintView, imagePathOrUrl)
        }
    }

    private fun showLoadingDialog() {
        // One dialog is created lazily and reused, and it is shown only while the activity is
        // alive.
        if (mLoadingDialog == null) mLoadingDialog = BaseDialog(this)

        if (ActivityUtils2.isActivityAlive(this)) mLoadingDialog?.show()
    }

    fun dismissLoadingDialog() {
        if (ActivityUtils2.isActivityAlive(this)) mLoadingDialog?.dismiss()
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE only when it is not yet granted and shows the storage tip
     * toast with the request; it does nothing when the permission is already held.
     */
    private fun requestPermission() {
        val list = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            list.add("android.permission.WRITE_EXTERNAL_STORAGE")
        }
        val permissions = list.toTypedArray()
        if (list.size > 0) {
            ActivityCompat.requestPermissions(this, permissions, 1100)
            ToastUtils.showToastText(applicationContext, getString(R.string.permission_storage_tips))
        }
    }

    /**
     * textView2 keeps drawing and only dismisses; textView discards and leaves. The show event is
     * tracked as soon as the dialog is opened.
     */
    private fun showExitPageConfirmDialog() {
        BottomSheetDialog(
            this,
            resources.getDimensionPixelSize(R.dimen.dp_260),
            0
        ).also { dialog ->
            LabelTripleBinding.inflate(dialog.layoutInflater, null, false).also { v ->
                dialog.setContentView(v.root)

                v.textView3.text = getString(R.string.stick_fig_exit_edit_page)

                v.textView2.text = getString(R.string.stick_fig_continue_draw)
                v.textView2.setOnClickListener {
                    //神策埋点
                    try {
                        SensorsDataAPI.sharedInstance().track("DrawingDrawingPage_POP_draw")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    dialog.dismiss()
                }

                v.textView.text = getString(R.string.stick_fig_continue_exist)
                v.textView.setOnClickListener {
                    //神策埋点
                    try {
                        SensorsDataAPI.sharedInstance().track("DrawingDrawingPage_POP_discard")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    dialog.dismiss()
                    // Calls the superclass directly, so the isModified check in this class's
                    // onBackPressed is skipped and the dialog does not reopen.
                    super.onBackPressed()
                }
            }
        }.show()

        //神策埋点
        try {
            SensorsDataAPI.sharedInstance().track("DrawingDrawingPage_POP_show")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The confirm action runs before the dismiss and the tracking; cancel only dismisses.
     */
    private fun showSwitchThemeConfirmDialog(confirm: () -> Unit) {
        BottomSheetDialog(
            this,
            resources.getDimensionPixelSize(R.dimen.dp_260),
            0
        ).also { dialog ->
            LabelTripleBinding.inflate(dialog.layoutInflater, null, false).also { v ->
                dialog.setContentView(v.root)

                v.textView3.setText(R.string.stick_fig_switch_theme_tips)

                v.textView2.setOnClickListener {
                    confirm()
                    dialog.dismiss()

                    //神策埋点
                    try {
                        SensorsDataAPI.sharedInstance().track("DrawingDrawPage_theme_POP_confirm")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                v.textView.setOnClickListener {
                    dialog.dismiss()

                    //神策埋点
                    try {
                        SensorsDataAPI.sharedInstance().track("DrawingDrawPage_theme_POP_cancel")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }.show()
    }

    /**
     * Runs on the main thread in lifecycleScope. A custom theme suspends in setResult until the
     * save has finished, while other themes open the prompt dialog. The confirm event, with the
     * theme name as "style", is tracked in both cases.
     */
    private fun onConfirmClick() =
        lifecycleScope.launch {
            Logger.d(TAG, "isMainThread: ${Util.isOnMainThread()}")

            if (selThemeItemData.isCustom == true) {
                setResult(null)
            } else {
                if (mInputEditDialog == null) mInputEditDialog = InputThemeEditDialog(
                    this@PaintEditActivity,
                    selThemeItemData.icTheme?.prompt,
                    ConfirmClickThemeListener(this@PaintEditActivity),
                    MantraNavigator(this@PaintEditActivity)
                )

                mInputEditDialog?.show()

            }

            val properties = JSONObject()
            properties.put("style", selThemeItemData.name)

            try {
                SensorsDataAPI.sharedInstance().track("DrawingDrawPage_confirm_click", properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

    /**
     * 在目标尺寸的画布上，按等比例居中缩放绘制原图
     * */
    fun getFitCenterBitmap(finalW: Float, finalH: Float, rawBmp: Bitmap?): Bitmap? {
        rawBmp ?: return null
        val noneBm = Bitmap.createBitmap(finalW.toInt(), finalH.toInt(), Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)

            val matrix = Matrix()
            val targetRect = RectF(0f, 0f, finalW, finalH)
            matrix.setRectToRect(RectF(0f, 0f, rawBmp.width.toFloat(), rawBmp.height.toFloat()), targetRect, Matrix.ScaleToFit.CENTER)
            matrix.mapRect(targetRect)
            canvas.drawBitmap(rawBmp, matrix, null)
        }
        return noneBm
    }

    /**
     * Saves on Dispatchers.IO, then on the main thread hands the outcome and key to
     * setResultWithData, whose callback leaves through super.onBackPressed. The brush config is
     * written into the same folder only when the image save succeeds.
     */
    suspend fun setResult(key: String?) {
        val paintView = mBinding.paintView
        val (success, resultPath) = withContext(Dispatchers.IO) {
            //生成一个新的目录，避免相同的绘图文件导致同一个目录
            val workspace = "${AppContext.stickFigureWorkspace}" + "/${SystemClock.uptimeMillis()}"
            val resultPath = "$workspace/${RAW_JPG}"
            //创建文件夹，以备保存入文件
            File(resultPath).parentFile?.mkdirs()

            // The saved bitmap is recycled right after it is written and must not be used
            // afterwards.
            val resultBmp: Bitmap = paintView.save()!!
            val success = ActivityUtils2.saveBitmapToFile(resultBmp, resultPath)
            if (!resultBmp.isRecycled) resultBmp.recycle()

            Logger.d(TAG, "saveImage:$resultPath ret:$success")
            if (success) {
                //保存画笔配置
                val parent = File(resultPath).parent
                paintView.saveConfig(parent)
            }

            success to resultPath
        }

        withContext(Dispatchers.Main) {
            setResultWithData(success, resultPath, key) { super.onBackPressed() }
        }
    }

    /**
     * Writes the bitmap as PNG (the quality value has no effect for PNG) and returns true once the
     * stream is flushed and closed; a missing path or an I/O error returns false.
     */
    private fun savePngBmp(bitmap: Bitmap, name: String): Boolean {
        val file = File(name)
        try {
            val stream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()
            return true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // ToolFactory is cleared in the background, while the history colors are saved
        // synchronously before the state is handed to super.
        lifecycleScope.launch(Dispatchers.IO) {
            ToolFactory.clear()
        }
        saveHistoryColorsOnSaveInstanceState()
        super.onSaveInstanceState(outState)
    }

    override fun finish() {
        // The same cleanup as onSaveInstanceState runs before the activity finishes.
        lifecycleScope.launch(Dispatchers.IO) {
            ToolFactory.clear()
        }
        saveHistoryColorsOnSaveInstanceState()
        super.finish()
    }



    override fun onBackPressed() {
        // With edits on the canvas, leaving is routed through the exit confirmation dialog.
        if (mBinding.paintView.isModified()) {
            showExitPageConfirmDialog()
            return
        }

        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()

        //神策埋点
        try {
            SensorsDataAPI.sharedInstance().track("DrawingDrawPage_show")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        //更新横竖屏按钮图标
        mBinding.badge.setImageLevel(if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 1 else 0)

        // The delay lets the new configuration start laying out; updateGuideLayoutParams still
        // waits for a layout pass if the paint view is not measured yet.
        if (showGuide) mBinding.root.postDelayed({ updateGuideLayoutParams(mBinding, newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) }, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 4097 is handled; anything else is ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                4097 -> {
                    if (data != null) {
                        val icMantraList = data.getParcelableArrayListExtra<ICMantra>("mantra_list_data")

                        if (icMantraList != null) {
                            // The prompt and list are reset first so that results do not pile up
                            // across returns.
                            mMantraPrompt = ""
                            mIcMantraList.clear()
                            mIcMantraList.addAll(icMantraList)

                            // Joins each mantra's weighted prompt with commas and no trailing
                            // comma, so three mantras giving a, b and c produce "a,b,c". Every
                            // mantra needs a non-null tagZh, or the !! throws.
                            mIcMantraList.forEachIndexed { index, mantra ->
                                val mantraType = mantra.tagZh!!
                                val s = ToolFactory.getMantraWeightPrompt(mantra, mantra, mantraType)
                                val suffix = when (index) {
                                    mIcMantraList.size - 1 -> ""
                                    else -> ","
                                }
                                mMantraPrompt = mMantraPrompt + s + suffix
                            }

                            // Only an existing dialog gets the new text; before the first confirm
                            // there is none, and the prompt just waits in mMantraPrompt.
                            mInputEditDialog?.setTextStyle(mMantraPrompt)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    companion object {
        private const val TAG = "PaintEditActivity"
        private const val ASSETS_PREFIX = "file:///android_asset/"

        private const val INPUT_IMG_TARGET = 768
        /**
         * File name of the saved drawing inside each setResult workspace folder.
         */
        const val RAW_JPG = "0.jpg"
        private const val RAW_PNG = "0.png"
        /**
         * Preference key for the guide flag read by showGuide and cleared when the guide is
         * dismissed.
         */
        private const val SP_SHOW_TIPS = "sp_paint_tips"
    }
}
