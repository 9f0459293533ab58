/*
 * Lets the user brush or erase a mask over a source image, then saves the mask variants and the
 * image to files and opens the creation page with their paths. onCreate fills the route extras,
 * wires the buttons and seek bar to listener objects that call back into the public on*Click
 * methods, and decodes the source and mask on the IO dispatcher. It then hands both to the inpaint
 * view on the main thread. resultBitmap is filled during loading and later saved by onConfirmClick
 * as the input image. loadingDialog is shared by loading and confirm, and every show or dismiss is
 * guarded by an activity-alive check.
 */
package com.cydalin.aigc.pages.inpaint

import com.blankj.utilcode.util.ImageUtils
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydalin.aigc.R
import com.cydalin.common.base.BaseActivity
import app.databinding.InpaintEditBinding
import app.inpaint.BrushClickListener
import app.inpaint.ClearClickListener
import app.inpaint.CloseClickListener
import app.inpaint.ConfirmClickListener
import app.inpaint.InpaintViewListener
import app.inpaint.NextClickListener
import app.inpaint.PreviousClickListener
import app.inpaint.RubberClickListener
import app.ui.BaseDialog
import app.util.ActivityUtils2
import app.util.SharedPrefs
import app.util.ToastUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONException

@Route(path = "/inpaint/InPaintEditActivity")
class InpaintEditActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener {

    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }

    /**
     * May stay null or empty; onCreate then dismisses the dialog and skips loading entirely.
     */
    @Autowired(name = "src_path")
    @JvmField
    var srcPath: String? = null

    /**
     * If the mask does not decode, the source image is used at its decoded size with no fitting to
     * mask bounds.
     */
    @Autowired(name = "mask_path")
    @JvmField
    var maskPath: String? = null

    /**
     * Not read here; it is forwarded unchanged as "src_text" to the creation page.
     */
    @Autowired(name = "src_text")
    @JvmField
    var srcText: String? = null

    lateinit var binding: InpaintEditBinding

    private var loadingDialog: BaseDialog? = null


    /**
     * Mutable ARGB_8888 copy of the source, fitted to the mask. It is written on the IO dispatcher
     * during loading and read on the main thread and in onConfirmClick. It stays null if the
     * source failed to decode.
     */
    private var resultBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before srcPath or maskPath is read below, otherwise both are still null.
        ARouter.getInstance().inject(this)
        binding = InpaintEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        try {
            SensorsDataAPI.sharedInstance().track("InpaintPaintPage_show");
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        binding.imageOne.setOnClickListener(CloseClickListener(this))
        binding.imageTwo.setOnClickListener(ConfirmClickListener(this))
        binding.toolbar.setOnClickListener(BrushClickListener(this))
        // toolbar acts as the brush and bottomBar as the rubber; the brush starts selected,
        // matching onBrushClick.
        binding.toolbar.isSelected = true
        binding.bottomBar.setOnClickListener(RubberClickListener(this))
        binding.bottomBar.isSelected = false
        binding.seekBar.setOnSeekBarChangeListener(this)

        // Both history buttons start disabled; in this class they are re-evaluated only inside the
        // showNext/showPrevious callbacks.
        binding.imageThree.isEnabled = false
        binding.imageThree.setOnClickListener(NextClickListener(this))
        binding.imageFour.isEnabled = false
        binding.imageFour.setOnClickListener(PreviousClickListener(this))

        binding.inpaintView.also { view ->
            Log.d("InPaintEditActivity", "src: $srcPath, mask: $maskPath")
            showLoadingDialog()
            // With no source, dismiss the dialog and leave the block: no listener, paint width or
            // loading is set up, though ringView's radius below is still set.
            if (TextUtils.isEmpty(srcPath)) {
                Log.e("InPaintEditActivity", "error src path.")
                loadingDialog?.takeIf { ActivityUtils2.isActivityAlive(this) }?.dismiss()
                return@also
            }

            // 64f matches ringView.crRadius below, so the preview ring and the initial stroke
            // width agree.
            view.setPaintWidth(64f)
            view.processListener = InpaintViewListener(this, view)

            lifecycleScope.launch(Dispatchers.IO) {
                // These options are shared by the asset and file decodes of both source and mask.
                // URI sources instead go through decodeBitmap with 768, 768 and do not use them.
                val options = BitmapFactory.Options().apply {
                    inMutable = true
                }
                val bitmap = if (srcPath?.startsWith("file:///android_asset/") == true) {
                    ActivityUtils2.decodeAssetBitmap(this@InpaintEditActivity, srcPath!!, options)
                } else if (srcPath?.startsWith("content") == true || srcPath?.startsWith("file") == true) {
                    ActivityUtils2.decodeBitmap(
                        srcPath?.let { Uri.parse(it) },
                        this@InpaintEditActivity,
                        768, 768
                    )
                } else {
                    BitmapFactory.decodeFile(srcPath, options)
                }
                val maskBitmap = if (maskPath?.startsWith("file:///android_asset/") == true) {
                    ActivityUtils2.decodeAssetBitmap(this@InpaintEditActivity, maskPath!!, options)
                } else {
                    BitmapFactory.decodeFile(maskPath, options)
                }
                // Fits the source inside the mask bounds while keeping its aspect ratio: width
                // first, then height, never scaling up. For example, source 600x900 and mask
                // 512x512: width 600>512 gives height 512*900/600=768, so 512x768. Then 768>512
                // gives width 512*512/768=341 by integer division, so the result is 341x512.
                resultBitmap = if (maskBitmap?.isRecycled == false && bitmap != null) {
                    val maskWidth = maskBitmap.width
                    val maskHeight = maskBitmap.height
                    var targetBitmap: Bitmap = bitmap
                    if (bitmap.width > maskWidth) {
                        val newHeight = maskWidth * bitmap.height / bitmap.width
                        targetBitmap = Bitmap.createScaledBitmap(bitmap, maskWidth, newHeight, true)
                    }
                    if (targetBitmap.height > maskHeight) {
                        val newWidth = targetBitmap.width * maskHeight / targetBitmap.height
                        targetBitmap = Bitmap.createScaledBitmap(
                            targetBitmap,
                            newWidth,
                            maskHeight,
                            true
                        )
                    }
                    // The copy is a separate bitmap, so resultBitmap stays valid after the decoded
                    // source is recycled below.
                    targetBitmap.copy(Bitmap.Config.ARGB_8888, true)
                } else {
                    bitmap?.copy(Bitmap.Config.ARGB_8888, true)
                }
                bitmap?.recycle()
                launch(Dispatchers.Main) {
                    coroutineScope {
                        // The tips overlay and its animation show only on the first load; the flag
                        // is then stored as false.
                        val showTips = SharedPrefs.getValue("sp_show_tips", true) as Boolean
                        if (showTips) {
                            binding.overlay.visibility = View.VISIBLE
                            binding.overlay.setOnClickListener(ClearClickListener(this@InpaintEditActivity))
                            binding.animationView.playAnimation()
                            SharedPrefs.putValue("sp_show_tips", false)
                        }
                    }
                    // A missing or recycled result only closes the dialog. Otherwise the dialog is
                    // closed in setImage's completion callback, once the view has the image.
                    val image = resultBitmap?.takeIf { !it.isRecycled }
                    if (image == null) {
                        loadingDialog?.takeIf { ActivityUtils2.isActivityAlive(this@InpaintEditActivity) }
                            ?.dismiss()
                    } else {
                        view.setImage(image, maskBitmap) {
                            loadingDialog?.takeIf {
                                ActivityUtils2.isActivityAlive(this@InpaintEditActivity)
                            }?.dismiss()
                        }
                    }
                }
            }
        }
        binding.ringView.crRadius = 64f
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the view's work and drops the listener that holds this activity. It then frees
        // the mask bitmap and resets the history to no selection (-1), so nothing is drawn from
        // stale state.
        binding.inpaintView.also { view ->
            view.cancel()
            view.processListener = null
            view.maskCanvas = null
            if (view.maskPaint != null) {
                view.maskPaint!!.maskFilter = null
            }
            if (view.isValidBitmap(view.maskImage)) {
                view.maskImage!!.recycle()
                view.maskImage = null
            }
            view.history.paths.clear()
            view.history.selectedIndex = -1
            view.image = null
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            lifecycleScope.launch {
                val minRadius: Int = 20 // 最小半径
                val maxRadius: Int = 100 // 最大半径
                // 计算进度对应的半径值
                val radius = (((maxRadius - minRadius) * progress) / 100.0f) + minRadius
                // Stroke width and ring size are the diameter (radius*2), so the ring previews the
                // real brush size; 60 gives 120.
                binding.ringView.crRadius = radius * 2
                binding.inpaintView.setPaintWidth(radius * 2)
                Log.d("InPaintEditActivity", "onProgressChanged progress: $progress, radius: ${radius}")
            }
        }
    }

    /**
     * The ring is visible only while the thumb is being dragged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        binding.ringView.visibility = View.VISIBLE
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        binding.ringView.visibility = View.GONE
    }


    /**
     * Creates one dialog lazily and reuses it for both loading and confirm.
     */
    fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = BaseDialog(this)
        }
        loadingDialog?.takeIf { ActivityUtils2.isActivityAlive(this) }?.show()
    }

    fun onBrushClick() {
        lifecycleScope.launch {
            binding.bottomBar.isSelected = false
            binding.toolbar.isSelected = true
            binding.inpaintView.setAppendPathMode(true)
        }
    }

    fun onRubberClick() {
        lifecycleScope.launch {
            binding.toolbar.isSelected = false
            binding.bottomBar.isSelected = true
            // false switches the view to erase mode; onBrushClick passes true to return to
            // painting.
            binding.inpaintView.setAppendPathMode(false)
        }
    }

    fun onCloseClick() {
        lifecycleScope.launch {
            onBackPressed()
        }
    }

    fun onNextClick() {
        lifecycleScope.launch {
            // After each history step, both buttons are re-evaluated from the view's new position.
            binding.inpaintView.showNext {
                binding.imageThree.isEnabled = binding.inpaintView.hasNext()
                binding.imageFour.isEnabled = binding.inpaintView.hasPrevious()
            }
        }
    }

    fun onPreviousClick() {
        lifecycleScope.launch {
            binding.inpaintView.showPrevious {
                binding.imageThree.isEnabled = binding.inpaintView.hasNext()
                binding.imageFour.isEnabled = binding.inpaintView.hasPrevious()
            }
        }
    }


    fun onConfirmClick() {
        lifecycleScope.launch {
            try {
                SensorsDataAPI.sharedInstance().track("InpaintPaintPage_confrim")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            showLoadingDialog()
            // Takes an immutable copy of the mask on the main thread, so the IO scan reads a
            // snapshot that later strokes cannot change.
            val scanMask = binding.inpaintView.maskImage
                ?.takeIf { binding.inpaintView.isValidBitmap(it) }
                ?.copy(Bitmap.Config.ARGB_8888, false)
            lifecycleScope.launch(Dispatchers.IO) {
                var hasMask = false
                val inpaintView = binding.inpaintView
                if (scanMask != null) {
                    // Looks for any non-transparent pixel, stopping at the first one. isActive is
                    // checked once per column, so cancelling the scope ends the scan early.
                    outer@ for (w in 0 until scanMask.width) {
                        if (!isActive) break@outer
                        for (h in 0 until scanMask.height) {
                            if (scanMask.getPixel(w, h) != Color.TRANSPARENT) {
                                hasMask = true
                                break@outer
                            }
                        }
                    }
                    // Frees only the scan copy; the view's own maskImage is left for onDestroy.
                    scanMask.recycle()
                }
                // An empty mask stops the flow with a toast, and no files are written.
                if (!hasMask) {
                    launch(Dispatchers.Main) {
                        loadingDialog?.takeIf { ActivityUtils2.isActivityAlive(this@InpaintEditActivity) }
                            ?.dismiss()
                        ToastUtils.showToastText(
                            this@InpaintEditActivity,
                            resources.getString(R.string.ai_creation_not_meet_requirements)
                        )
                    }
                    return@launch
                }

                // Writes three files from the same mask under filesDir/inpaint/: a PNG passed
                // through adjustTransparency with 0.45f, a grayscale JPEG and the raw PNG. Each
                // name uses its own currentTimeMillis call, so the timestamps can differ.
                val maskImage = binding.inpaintView.maskImage
                val maskPreviewPath = filesDir.absolutePath.plus("/inpaint/")
                val maskPreviewName = "mask_preview_${System.currentTimeMillis()}.png"
                var targetMaskPreviewPath = maskPreviewPath.plus(maskPreviewName)
                val maskImageTransparency = maskImage?.let { ActivityUtils2.adjustTransparency(it, 0.45f) }
                maskImageTransparency?.let {
                    ActivityUtils2.saveBitmapToFile(it, maskPreviewPath + maskPreviewName)
                }

                val maskGrayPath = maskPreviewPath.plus("mask_gray_${System.currentTimeMillis()}.jpeg")
                // The gray copy is recycled right after saving; maskImage itself still belongs to
                // the view.
                val maskImageGray = maskImage?.let { ImageUtils.toGray(it) }
                if (maskImageGray?.isRecycled == false) {
                    ActivityUtils2.saveBitmapToFile(maskImageGray, maskGrayPath)
                    maskImageGray.recycle()
                }

                // 保存擦除笔迹图片
                val maskEditName = "mask_edit_${System.currentTimeMillis()}.png"
                var targetMaskEditPath = maskPreviewPath.plus(maskEditName)
                maskImage?.let {
                    ActivityUtils2.saveBitmapToFile(it, maskPreviewPath + maskEditName)
                }

                // The source JPEG goes directly under filesDir, not in the inpaint folder. The
                // path is passed on even when no bitmap was saved.
                val inputPath =
                    filesDir?.absolutePath + File.separator + "paint_tmp_" + System.currentTimeMillis() + ".jpeg"
                val bitmap = resultBitmap?.takeIf { !it.isRecycled }
                if (bitmap != null && !bitmap.isRecycled) {
                    ActivityUtils2.saveBitmapToFile(bitmap, inputPath)
                }

                // Navigation must run on the main thread. finish() then removes this editor from
                // the back stack.
                launch(Dispatchers.Main) {
                    loadingDialog?.takeIf {
                        ActivityUtils2.isActivityAlive(this@InpaintEditActivity)
                    }?.dismiss()
                    ARouter.getInstance()
                        .build("/creation/CreationActivity")
                        .withString("mask_preview", targetMaskPreviewPath)
                        .withString("mask_gray", maskGrayPath)
                        .withString("mask_edit", targetMaskEditPath)
                        .withString("img_src", inputPath)
                        .withString("src_text", srcText)
                        .withString("createType", "inpaint")
                        .navigation(this@InpaintEditActivity)
                    this@InpaintEditActivity.finish()
                }
            }
        }

    }
}
