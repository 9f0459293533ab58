/*
 * Shows the outcome of a picture generation task and lets the user preview, save, share, edit or
 * regenerate it. ARouter fills the routed fields, and initData picks a flow from the caller's
 * route path. For a PaintConfig or InpaintConfig it starts work through ProcessPresenter and shows
 * progress on handleView; for the user page it loads an existing WorkResource off the main thread.
 * The presenter reports back through the TaskListener methods reportProgress and reportResult.
 * Clicks run through onClick, which shares state such as cachePath, filePath, result, isSharing
 * and isDrawingMode with the permission, login, dialog and loading helpers.
 */
package com.cydalin.aigc.pages.share

import app.util.ActivityUtils2
import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.core.AppContext
import app.billing.BillingManager
import ui.dialog.BottomSheetDialog
import app.util.ClickThrottle
import app.util.SharedPrefs
import app.util.TimeFormatter
import app.util.ToastUtils
import app.databinding.PaintConfigBinding
import app.databinding.SharePictureBinding
import app.share.listeners.BillingCallback
import app.share.listeners.BitmapImageLoader
import app.share.listeners.PermissionCallback
import app.share.listeners.PermissionCallback2
import app.share.listeners.PictureInfoCopyClickListenerAlt
import app.share.listeners.PictureInfoCopyLongClickListenerAlt
import app.share.listeners.ShareActivityActionClickListener
import app.share.listeners.ShareActivityDelayedRunnable
import app.share.listeners.ShareActivityPopupCancelClickListener
import app.share.listeners.ShareActivityPreviewClickListener
import app.share.listeners.ShareActivityToggleClickListener
import app.network.TaskListener
import app.log.Logger
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher
import com.cydelor.moblie.cydalin.login.net.WSLoginCenterRequestManager
import com.jalvono.photo.preview.PhotoPreview
import com.cydalin.aigc.R
import com.cydalin.aigc.data.WorkResource
import com.cydalin.aigc.pages.stickfigure.EffectListDialog
import com.cydalin.aigc.pages.stickfigure.IOptionCallback
import com.cydalin.aigc.pages.stickfigure.Result
import com.cydalin.aigc.views.RatioImageView
import com.cydalin.common.base.mvp.BaseMvpActivity
import com.cydalin.common.base.mvp.BasePresenter
import com.cydalin.common.login.LoginManager
import com.cydalin.common.utils.StorageTool
import com.cydalin.process.Config
import com.cydalin.process.InpaintConfig
import com.cydalin.process.PaintConfig
import com.cydalin.process.ProcessPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.File

@Route(path = "/share/ShareActivity")
class ShareActivity : BaseMvpActivity<TaskListener, ProcessPresenter>(), TaskListener, View.OnClickListener {

    /**
     * Lazy, so createContentView and the setContentView call in onCreate get the same inflated
     * binding instead of two separate view trees.
     */
    val binding by lazy { SharePictureBinding.inflate(layoutInflater) }

    /**
     * Routed extra "process_config". It is read only for the creation and preview callers, where
     * its runtime type (PaintConfig or InpaintConfig) picks the branch in initData.
     */
    @JvmField
    @Autowired(name = "process_config")
    var processConfig: Config? = null

    /**
     * Comes from the route for the user page. In the inpaint branch, initData replaces it with a
     * newly built WorkResource. The center panel needs its imagePath before it can regenerate.
     */
    @JvmField
    @Autowired(name = "picture_info")
    var pictureInfo: WorkResource? = null

    /**
     * Route path of the calling page. It selects the initData branch, the analytics event for the
     * picture click and whether the edit button can show.
     */
    @JvmField
    @Autowired(name = "from")
    var sourcePage: String? = null

    /**
     * Path of the generated image. When it is null, the edit click does nothing and
     * requestPermission's listener does nothing.
     */
    var cachePath: String? = null
    /**
     * Path of the saved copy used for sharing. While it is empty, a share request saves the image
     * first.
     */
    var filePath: String? = null
    /**
     * Source for the full-screen preview; the icon click is ignored while it is null.
     */
    var bitmap: Bitmap? = null
    /**
     * Switches analytics event names, back-press handling and whether effect images are shown as
     * stick results.
     */
    var isDrawingMode: Boolean = false
    @JvmField
    var result: Result? = null
    @JvmField
    var popupDialog: BottomSheetDialog? = null
    var isReloading = false
    /**
     * When true, the first text regenerate click shows a toast once and stores false in
     * preferences.
     */
    var showTextAgainGuide = false
    @JvmField
    var isSharing = false
    /**
     * Set when the loading stub is inflated by setLoadingVisible(true), and hidden again by
     * setLoadingVisible(false).
     */
    var loadingView: View? = null

    override fun createPresenter(): ProcessPresenter {
        // Gives the presenter the activity's lifecycleScope, so coroutines it launches there are
        // cancelled when the activity is destroyed.
        return ProcessPresenter(lifecycleScope)
    }

    override fun createContentView(): View {
        return this.binding.root
    }

    /**
     * The text argument is ignored. Results arriving after the activity is no longer alive are
     * dropped, so nothing touches views of a dead activity.
     */
    override fun reportResult(url: String, text: String) {
        if (ActivityUtils2.isActivityAlive(this)) {
            binding.handleView.loadImage(url, LoadImageCallback(this, true))
        }
    }

    override fun initData() {
        // A null caller just returns and keeps the page open, whereas an unrecognised caller
        // closes it in the else branch.
        if (this.sourcePage == null) {
            return
        }
        when (this.sourcePage) {
            "/creation/CreationActivity/StickPaintEditFragment",
            "/home/ResPreviewActivity",
            "/creation/CreationActivity/CreatingFragment",
            "/creation/CreationActivity/PictureFragment",
            "/creation/CreationActivity/PaintingFragment" -> {
                val config = processConfig
                if (config != null) {
                    if (config is PaintConfig) {
                        // A PaintConfig only starts createImage; pictureInfo and result are not
                        // built here, unlike the inpaint branch.
                        lifecycleScope.launch {
                            createImage()
                        }
                    } else if (config is InpaintConfig) {
                        (presenter as ProcessPresenter?)?.getInpaintImage(config)
                        val resource = WorkResource()
                        // Falls back to user id 0 when the login center has no user id.
                        resource.userId = WSLoginCenterRequestManager.getInstance().userId ?: 0L
                        resource.saveTime = System.currentTimeMillis()
                        // Category 3 matches groupName 3 in the PaintConfig below and
                        // updateButtonTexts(3), so this run is handled as group 3 on later clicks.
                        resource.category = 3
                        // currentTimeMillis gives each run its own folder under the stick-figure
                        // workspace.
                        resource.rootPath = AppContext.stickFigureWorkspace + "/" + System.currentTimeMillis()
                        // A null source path is stored as an empty string, while paths below stays
                        // empty in that case.
                        resource.imagePath = config.imgPath ?: ""
                        resource.ratio = ActivityUtils2.parseRatio(config.ratio)
                        val paintConfig = PaintConfig(
                            config.text ?: "",
                            imagePath = config.imgPath,
                            ratio = config.ratio,
                            cfgSimilarity = config.cvScale,
                            model = 1001,
                            themeShowName = "",
                            styleShowName = "",
                            groupName = 3
                        )
                        val paths = ArrayList<String>()
                        if (!config.imgPath.isNullOrEmpty()) {
                            paths.add(config.imgPath!!)
                        }
                        // Masks are pushed to the front, so the final order is preview mask, edit
                        // mask, then the plain mask. For example, with all three present the list
                        // becomes [preViewMashPath, maskEditPath, maskPath].
                        val maskPaths = mutableListOf(config.maskPath)
                        if (!config.maskEditPath.isNullOrEmpty()) {
                            maskPaths.add(0, config.maskEditPath!!)
                        }
                        if (!config.preViewMashPath.isNullOrEmpty()) {
                            maskPaths.add(0, config.preViewMashPath!!)
                        }
                        result = Result(paintConfig, paths, maskPaths)
                        resource.result = result
                        pictureInfo = resource
                        binding.infoView.bindWorkResource(pictureInfo, sourcePage)
                        updateButtonTexts(3)
                    }
                    // Runs for any non-null config, including types other than the two handled
                    // above, so the progress view appears even when no work was started here.
                    binding.handleView.startProgress(20000L)
                }
            }
            "/home2/fragment/UserFragment" -> {
                val info = pictureInfo
                if (info != null) {
                    // The work's property.json is read off the main thread; showPictureInfoCoroutine
                    // switches to Main for the views.
                    lifecycleScope.launch(Dispatchers.IO) {
                        showPictureInfoCoroutine(info)
                    }
                }
            }
            else -> {
                Logger.e("ShareActivity", "from is illegal!")
                // An unknown caller is logged and leaves through onBackPressed, which cancels
                // presenter work unless progress or the drawing dialog intercepts the back press.
                onBackPressed()
            }
        }
    }

    override fun initView() {
        binding.image.setOnClickListener(this)
        binding.centerPanel.setOnClickListener(this)
        binding.leftPanel.setOnClickListener(this)
        binding.rightPanel.setOnClickListener(this)
        // Inner views of handleView are looked up by id. A missing view is skipped through ?.
        // instead of crashing.
        binding.handleView.findViewById<ImageView>(R.id.iv_edit)?.setOnClickListener(this)
        binding.handleView.findViewById<RatioImageView>(R.id.icon)?.setOnClickListener(this)
        binding.topPanel.visibility = View.GONE
    }

    /**
     * Checks run in order: an open exit dialog in drawing mode is closed first. Otherwise, visible
     * progress asks for confirmation. Only when neither applies is presenter work cancelled and
     * the activity finished.
     */
    override fun onBackPressed() {
        if (isDrawingMode && popupDialog?.isShowing == true) {
            popupDialog?.dismiss()
        } else if (binding.handleView.isProgressVisible) {
            showExitDialog()
        } else {
            (presenter as ProcessPresenter?)?.onCancelClick()
            super.onBackPressed()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Rejected rapid clicks still report the click to the auto-track helper before returning,
        // so every path reports it exactly once.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v?.id) {
            R.id.icon -> {
                if ("/home2/fragment/UserFragment" == sourcePage) {
                    try {
                        SensorsDataAPI.sharedInstance().track("MinePage_workPic_click")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        SensorsDataAPI.sharedInstance().track("ResultPage_workPic_click")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // No preview opens while bitmap is null; the clicked view is passed to show so the
                // preview can animate from it.
                bitmap?.run {
                    PhotoPreview.with(this@ShareActivity).delayShowProgressTime(200)
                        .shapeTransformType(1)
                        .shapeCornerRadius(
                            AppContext.context.resources.getDimensionPixelSize(
                                R.dimen.px_8
                            )
                        )
                        .imageLoader(BitmapImageLoader.INSTANCE)
                        .sources(this).animDuration(
                            200
                        ).build()
                        .show(v)
                }
            }
            R.id.iv_edit -> {
               try {
                   SensorsDataAPI.sharedInstance().track("ResultPage_edit_click")
               }catch (e: JSONException){
                   e.printStackTrace()
               }
                // Editing needs the generated image on disk; the current prompt text goes along so
                // the editor can prefill it.
                if (cachePath != null) {
                    ARouter.getInstance().build("/inpaint/InPaintEditActivity")
                        .withString("src_path", cachePath)
                        .withString("src_text", result?.paintConfig?.text).navigation(this)
                }
            }
            R.id.image -> {
                // Outside drawing mode this still reaches onBackPressed, which shows the same exit
                // dialog if progress is visible.
                if (isDrawingMode && binding.handleView.isProgressVisible) {
                    showExitDialog()
                } else {
                    onBackPressed()
                }
            }
            R.id.rightPanel -> {
                // Must be set before requestPermission, because the permission listener may run
                // later and reads the flag at that time.
                isSharing = true
                val event =
                    if (isDrawingMode) "DrawingResultPage_share_click"
                    else "ResultPage_share_click"
                try {
                    SensorsDataAPI.sharedInstance().track(event)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                requestPermission()
            }
            R.id.leftPanel -> {
                isSharing = false
                val event =
                    if (isDrawingMode) "DrawingResultPage_download_click"
                    else "ResultPage_saveAlbum_click"
                try {
                    SensorsDataAPI.sharedInstance().track(event)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                requestPermission()
            }

            R.id.centerPanel -> {
                // groupName decides both the analytics label and how the config is chosen: 4 is
                // draw, 2 is image, 1 is text, and anything else, including 3 or null, is reported
                // as inpaint.
                val group = result?.paintConfig?.groupName
                var event: Pair<String, JSONObject>? = null
                when (group) {
                    4 -> {
                        // Only the draw group hides the loading overlay here, which also clears
                        // the reload guide flag and isReloading.
                        setLoadingVisible(false)
                        event = Pair(
                            "ResultPage_iterate_click",
                            JSONObject().put("from", "draw")
                        )
                    }
                    2 -> {
                        event = Pair(
                            "ResultPage_iterate_click",
                            JSONObject().put("from", "image")
                        )
                    }
                    1 -> {
                        if (showTextAgainGuide) {
                            showTextAgainGuide = false
                            SharedPrefs.putValue("sp_show_text_again_btn_guide", false)
                            ToastUtils.showToastRes(this, R.string.click_to_create_again)
                        }
                        event = Pair(
                            "ResultPage_recreate_click",
                            JSONObject().put("from", "text")
                        )
                    }
                    else -> {
                        event = Pair(
                            "ResultPage_recreate_click",
                            JSONObject().put("from", "inpaint")
                        )
                    }
                }
                try {
                    SensorsDataAPI.sharedInstance().track(event?.first, event?.second)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val imagePath = pictureInfo?.imagePath
                if (imagePath != null) {
                    // Text works reuse the stored config as it is; other groups ask result for the
                    // config matching the current image path. When pictureInfo has no imagePath,
                    // nothing is regenerated.
                    val config: PaintConfig? =
                        if (group == 1) {
                            result?.paintConfig
                        } else {
                            result?.getSelectPaintConfig(imagePath)
                        }
                    config?.let { runWithLoginCheck(it) }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onResume() {
        super.onResume()
        // Reports on every resume, not just the first show. The number_number value joins two
        // similarity values with an underscore: cfgSimilarity 7 and similarity 5 give "7_5".
        if (isDrawingMode && result != null) {
            val params = JSONObject()
            params.put("style", result?.paintConfig?.styleShowName)
            params.put("number_number", "${result?.paintConfig?.cfgSimilarity}_${result?.paintConfig?.similarity}")
            params.put("theme", result?.paintConfig?.themeShowName)
            params.put("ratio", result?.paintConfig?.ratio)
            try {
                SensorsDataAPI.sharedInstance()
                    .track("DrawingResultPage_show", params)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the @Autowired fields already hold the routed
        // extras when base-class setup runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        try {
            SensorsDataAPI.sharedInstance().track("ResultPage_show")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        setContentView(binding.root)
    }

    /**
     * When logged out, this only opens login and the config is dropped. When logged in but
     * offline, it shows a toast and stops. Only with both checks passed is billing info synced,
     * with a callback that carries the config.
     */
    fun runWithLoginCheck(config: PaintConfig) {
        if (WsLoginCenterLauncher.getInstance().isLogin) {
            if (!ActivityUtils2.isNetworkAvailable(this)) {
                ToastUtils.showFormattedToast(applicationContext, 0, "网络错误请重试")
                return
            }
            BillingManager.syncBillingInfo(BillingCallback(this, config))
        } else {
            LoginManager.instance.login(this)
        }
    }

    fun updateEditButton(type: Int) {
        // The edit button is shown only for callers other than the user page and for types 1 or 3.
        // The !! requires iv_edit to exist inside handleView.
        if ("/home2/fragment/UserFragment" != sourcePage && (type == 1 || type == 3)) {
            binding.handleView.findViewById<ImageView>(R.id.iv_edit)!!.visibility = View.VISIBLE
        } else {
            binding.handleView.findViewById<ImageView>(R.id.iv_edit)!!.visibility = View.GONE
        }
    }

    fun requestPermission() {
        val listener = fun() {
            cachePath?.run {
                // With operator precedence this reads !isSharing || (filePath empty && cachePath
                // set). A save always goes to the media store, and a share does too while no saved
                // copy exists. For example, a share with filePath null and cachePath "/a.png"
                // saves first and leaves the rest to the callback.
                if (!isSharing || TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(cachePath)) {
                    // ShareActivityPermissionCallback2 keeps the saved file and then shares it, or
                    // tells that it was saved.
                    lifecycleScope.launch {
                        StorageTool.saveImageToMediaWithCallback(AppContext.context, this@run, ShareActivityPermissionCallback2(this@ShareActivity))
                    }
                } else {
                    if (isSharing) {
                        filePath?.run {
                            val builder = StrictMode.VmPolicy.Builder()
                            StrictMode.setVmPolicy(builder.build())
                            builder.detectFileUriExposure()
                            // The saved file goes out as a Uri in a standard ACTION_SEND intent
                            // with an image MIME type, inside a system chooser.
                            val uri: Uri = ActivityUtils2.fileToUri(File(this))
                            val share = Intent()
                            share.type = "image/*"
                            share.action = "android.intent.action.SEND"
                            share.putExtra("android.intent.extra.STREAM", uri)
                            startActivity(Intent.createChooser(share, "分享"))
                        } ?: Toast.makeText(this@ShareActivity, "文件不存在，请重新选择", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        ToastUtils.showToastRes(this@ShareActivity, R.string.save_to_local_success)
                    }
                }
            }
        }
        // When storage permission is already granted the listener runs at once; otherwise it runs
        // only from the PermissionCallback after the request is answered.
        if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            listener.invoke()
        } else {
            PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(PermissionCallback2())
                .callback(
                    PermissionCallback(Manifest.permission.WRITE_EXTERNAL_STORAGE, listener)
                ).request()
        }
    }

    fun updateButtonTexts(type: Int) {
        // Types 1 and 3 both set the redraw title and types 2 and 4 the re-inpaint title. Any
        // other type changes only the subtitle and leaves the title as it was.
        when (type) {
            1 -> {
                binding.subtitleText.setText(R.string.rewrite_desc)
                binding.titleText.setText(R.string.re_draw)
            }
            2 -> {
                binding.subtitleText.setText(R.string.continue_desc)
                binding.titleText.setText(R.string.re_inpaint)
            }
            3 -> {
                binding.subtitleText.setText(R.string.change_text_desc)
                binding.titleText.setText(R.string.re_draw)
            }
            4 -> {
                binding.subtitleText.setText(R.string.theme_feature)
                binding.titleText.setText(R.string.re_inpaint)
            }
            else -> {
                binding.subtitleText.setText(R.string.theme_feature)
            }
        }
    }

    /**
     * The progress value is not used. While the activity is alive, each report just posts
     * ShareActivityDelayedRunnable to the UI thread.
     */
    override fun reportProgress(progress: Int) {
        if (!ActivityUtils2.isActivityAlive(this)) {
            return
        }
        runOnUiThread(ShareActivityDelayedRunnable(this))
    }

    // Shows the list of generated effects of the current result
    fun showEffectListDialog() {
        // Clicks closer than 300 ms apart are ignored, so the dialog cannot be stacked by double
        // taps.
        if (!ClickThrottle.tryClickWithin(300)) {
            return
        }
        val listDialog = EffectListDialog(this, result!!, lifecycleScope, object : IOptionCallback {
            override fun onDelete(dialog: EffectListDialog) {
                if (ActivityUtils2.isActivityAlive(this@ShareActivity)) {
                    // Deletion runs on IO while the views below reload at once from the current
                    // result.images list.
                    lifecycleScope.launch(Dispatchers.IO) {
                        deleteEffectImage(this@ShareActivity)
                    }
                    result?.images?.run {
                        val handleView = binding.handleView
                        val firstImage = this.firstOrNull()
                        if (firstImage != null) {
                            // Skips the memory cache so the first remaining image is decoded again
                            // instead of shown from a stale in-memory entry; an empty list leaves
                            // the picture unchanged.
                            Glide.with(handleView.context).asBitmap().load(firstImage).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(handleView.binding.ivPicture)
                        }
                        if (isDrawingMode) {
                            binding.infoView.setStickResultImage(this)
                        }else{
                            binding.infoView.setResultImage(this)
                        }
                    }
                }
            }

            override fun onOptimize(paintConfig: PaintConfig, dialog: EffectListDialog) {
                // Regenerating is refused while a task is still in progress; otherwise it goes
                // through the same login and billing path as the center panel and closes the list.
                if (binding.handleView.isProgressVisible) {
                    ToastUtils.showToastRes(this@ShareActivity, R.string.at_create_error)
                } else {
                    try {
                        SensorsDataAPI.sharedInstance()
                            .track("DrawingRecordPage_again_click")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    runWithLoginCheck(paintConfig)
                    dialog.dismiss()
                }
            }

        })
        listDialog.show()
    }

    private suspend fun deleteEffectImage(activity: ShareActivity) {
        activity.onDeleteEffect()
    }

    fun showExitDialog() {
        // The dialog and its listeners are built only on the first call, with a height taken from
        // R.dimen.px_236. Later calls just show it again, and each show is tracked.
        if (popupDialog == null) {
            val height = resources.getDimensionPixelSize(R.dimen.px_236)
            popupDialog = BottomSheetDialog(this, height, 0)
            val dialogView = LayoutInflater.from(AppContext.context)
                .inflate(R.layout.layout_exit_dialog, null, false)
            popupDialog!!.setContentView(dialogView)
            dialogView.findViewById<TextView>(R.id.confirm)!!.setOnClickListener {
                onConfirmClick(it)
            }
            dialogView.findViewById<TextView>(R.id.cancel)!!.setOnClickListener(
                ShareActivityPopupCancelClickListener(this)
            )
        }
        popupDialog!!.show()
        try {
            SensorsDataAPI.sharedInstance().track("DrawingResultPage_POP_show")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun onConfirmClick(view: View) {
        popupDialog?.dismiss()
        try {
            SensorsDataAPI.sharedInstance().track("DrawingResultPage_POP_confirm")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Presenter work is cancelled only if still running; super.onBackPressed is called
        // directly so this override's dialog logic is not entered again.
        if (binding.handleView.isProgressVisible) {
            (presenter as ProcessPresenter?)?.onCancelClick()
        }
        super.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun setLoadingVisible(v: Boolean) {
        // Showing inflates the stub and starts both animations; its close button gets
        // ShareActivityToggleClickListener.
        if (v) {
            loadingView = binding.stub.inflate()
            loadingView?.findViewById<LottieAnimationView>(R.id.lottie_render)?.playAnimation()
            loadingView?.findViewById<LottieAnimationView>(R.id.lottie_render_icon)?.playAnimation()
            loadingView?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(
                ShareActivityToggleClickListener(this)
            )
        } else {
            // Hiding stops both animations, stores false for the reload guide preference and
            // clears isReloading, so any hide also ends a reload.
            loadingView?.visibility = View.GONE
            loadingView?.findViewById<LottieAnimationView>(R.id.lottie_render)?.cancelAnimation()
            loadingView?.findViewById<LottieAnimationView>(R.id.lottie_render_icon)
                ?.cancelAnimation()
            SharedPrefs.putValue("sp_show_reload_guide", false)
            isReloading = false
        }
    }

    override fun finish() {
        super.finish()
        // Billing info is synced again each time the page finishes, after super.finish has started
        // closing it.
        BillingManager.syncBillingInfo()
    }


    companion object {

        const val defaultFlag = 0

        @JvmStatic
        suspend fun ShareActivity.createNewWorkFolder(config: PaintConfig) {
            if (config.imagePath == null) {
                return
            }
            config.imagePath = withContext(Dispatchers.IO) {
                config.imagePath.orEmpty()
            }
        }

        // Fills the picture info panel with the paint parameters of the current work
        @JvmStatic
        fun ShareActivity.bindResultView() {
            binding.handleView.findViewById<TextView>(R.id.tips)!!.setText(R.string.processing_tips_desc)
            val infoView = binding.infoView
            // Requires pictureInfo to be set; the panel is bound from it and from its result's
            // paint config.
            val info = pictureInfo!!
            infoView.workResource = info
            infoView.fromPage = sourcePage
            infoView.visibility = View.VISIBLE
            infoView.paintConfig = info.result?.paintConfig
            val view = LayoutInflater.from(infoView.context)
                .inflate(R.layout.layout_paint_config, infoView, false)
            infoView.addView(view)
            val configBinding = PaintConfigBinding.bind(view)
            infoView.mPaintConfigBinding = configBinding
            val paintConfig = infoView.paintConfig
            // The prompt block is hidden only when a config exists and its prompt is not the
            // user's own (selfieTheme). With no config the block is still shown.
            if (paintConfig != null && !paintConfig.selfieTheme) {
                configBinding.rlPrompt.visibility = View.GONE
            } else {
                configBinding.ivCopy.setOnClickListener(
                    PictureInfoCopyClickListenerAlt(infoView, configBinding)
                )
                configBinding.tvPrompt.setOnLongClickListener(
                    PictureInfoCopyLongClickListenerAlt(infoView, configBinding)
                )
                configBinding.clPrompt.visibility = View.VISIBLE
                // detailText takes precedence over the raw text when it is non-empty.
                if (!TextUtils.isEmpty(infoView.paintConfig?.detailText)) {
                    configBinding.tvPrompt.text = infoView.paintConfig?.detailText
                } else {
                    configBinding.tvPrompt.text = infoView.paintConfig?.text
                }
            }
            // The ratio row is shown only for a non-empty ratio string.
            if (infoView.paintConfig?.ratio.isNullOrEmpty()) {
                configBinding.clRatio.visibility = View.GONE
            } else {
                configBinding.clRatio.visibility = View.VISIBLE
            }
            configBinding.tvRatio.text = (infoView.paintConfig?.ratio).toString()
            configBinding.tvTheme.text = infoView.paintConfig?.themeShowName
            configBinding.tvStyle.text = infoView.paintConfig?.styleShowName
            configBinding.tvSimilarity.text = (infoView.paintConfig?.similarity).toString()
            configBinding.tvCfg.text = (infoView.paintConfig?.cfgSimilarity).toString()
            // The work must have a result with at least one image, since first() throws on an
            // empty list. The first image is shown as the origin, and the whole list goes to the
            // stick result view.
            val images = info.result?.images!!
            infoView.loadImage(images.first(), infoView.mPaintConfigBinding!!.ivOriginImg)
            infoView.setStickResultImage(info.result?.images!!)
            // A saveTime of 0 means no save time is known, so that row is hidden; otherwise it
            // shows the formatted time.
            if (info.saveTime == 0L) {
                infoView.mPaintConfigBinding?.clSaveTime!!.visibility = View.GONE
            } else {
                infoView.mPaintConfigBinding?.clSaveTime!!.visibility = View.VISIBLE
                infoView.mPaintConfigBinding?.tvSaveTime!!.text = TimeFormatter.format(info.saveTime)
            }
            // The result layout and the stick origin container get separate click listeners, each
            // bound to this activity.
            binding.infoView.getResultLayout().setOnClickListener(ShareActivityPreviewClickListener(this))
            binding.infoView.stickOriginContainLayout?.setOnClickListener(
                ShareActivityActionClickListener(this)
            )
        }
    }

}
