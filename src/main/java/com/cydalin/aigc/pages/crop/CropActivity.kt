/*
 * Shows an image crop screen. ARouter fills the image URI and aspect ratio from the launching
 * intent, and onCreate styles the crop view with that ratio. It then decodes the image on an IO
 * coroutine and hands it to the view on the main thread. Tapping save crops the held bitmap to the
 * view's crop rectangle, writes it as a JPEG under the app's files directory and returns that path
 * as the activity result. The bitmap field is shared by these coroutines and onDestroy, which
 * recycles it while locked on the activity.
 */
package com.cydalin.aigc.pages.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.databinding.ImageCropBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydelor.editor.util.ImageUtil
import com.cydalin.aigc.R
import com.cydalin.common.base.BaseActivity
import app.util.ActivityUtils2
import androidx.core.content.ContextCompat
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException

/**
 * Route path that ARouter uses to open this screen; the img_uri and aspect_ratio extras are copied
 * into the fields below on injection.
 */
@Route(path = "/crop/CropActivity")
class CropActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private lateinit var mBinding: ImageCropBinding

    /**
     * Holds the decoded source image; the decode coroutine sets it, saveCropImage reads it and
     * onDestroy recycles it.
     */
    private var bitmap: Bitmap? = null

    /**
     * Filled from the img_uri extra during inject; a null or empty value makes the decode
     * coroutine return without loading anything.
     */
    @JvmField
    @Autowired(name = "img_uri")
    var imageUri: String? = null

    /**
     * Filled from the aspect_ratio Parcelable extra; when it is null the crop view gets a 1:1
     * ratio.
     */
    @JvmField
    @Autowired(name = "aspect_ratio")
    var aspectRatio: Point? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ImageCropBinding.inflate(layoutInflater)

        try {
            SensorsDataAPI.sharedInstance().track("TextAIPage_crop_show")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        setContentView(mBinding.root)
        // Must run before the ratio is read below and before the decode coroutine reads imageUri,
        // or both would still be null.
        ARouter.getInstance().inject(this)

        mBinding.imageOne.setOnClickListener { onBackPressed() }
        mBinding.imageTwo.setOnClickListener { saveCropImage() }

        val cropView = mBinding.cropContainer
        cropView.setCropBorderColor(Color.WHITE)
        cropView.setCropBorderStroke(resources.getDimension(R.dimen.crop_border_stroke))
        cropView.coverView?.guideLineEnabled = true
        cropView.setCropGuideLineColor(Color.WHITE)
        cropView.setCropGuideLineStroke(resources.getDimension(R.dimen.crop_guide_line_stroke))
        cropView.setCropBackgroundColor(ContextCompat.getColor(this, R.color.crop_background_color))
        cropView.setCropBackgroundColorInOperation(ContextCompat.getColor(this, R.color.watermark_guide_color))
        cropView.setImageBackgroundColor(ContextCompat.getColor(this, R.color.crop_background_color))
        // Each missing part falls back to 1, so a null ratio gives 1:1, while a ratio of 3 by 4 is
        // passed through as 3, 4.
        cropView.setAspectRatio(aspectRatio?.x ?: 1, aspectRatio?.y ?: 1)
        // Square ratios and a missing ratio use the regular padding, other ratios the preview padding
        aspectRatio?.let { ratio ->
            if (ratio.x == ratio.y) {
                cropView.setPadding(resources.getDimensionPixelOffset(R.dimen.crop_padding))
            } else if (ratio.x != ratio.y) {
                cropView.setPadding(resources.getDimensionPixelOffset(R.dimen.crop_preview_padding))
            } else {
                cropView.setPadding(resources.getDimensionPixelOffset(R.dimen.crop_padding))
            }
        } ?: cropView.setPadding(resources.getDimensionPixelOffset(R.dimen.crop_padding))

        cropView.invalidateCover()

        // Decoding runs off the main thread; only the view update switches back to Main, inside
        // updateCropView.
        lifecycleScope.launch(Dispatchers.IO) {
            Log.d("CropActivity", "initBitmap is main thread: ${Looper.getMainLooper() == Looper.myLooper()}")
            if (TextUtils.isEmpty(imageUri)) return@launch
            val uri = imageUri?.let { Uri.parse(it) }
            // Stored in the shared field so that saving and onDestroy can reach the same bitmap
            // later.
            bitmap = ActivityUtils2.decodeBitmap(uri, this@CropActivity, 768, 768)
            bitmap?.let { updateCropView(it) }
            Log.d("CropActivity", "origin img w: ${bitmap?.width}, h: ${bitmap?.height}")
        }
    }

    /**
     * Setting the bitmap touches the view, so this hops to the main dispatcher and suspends the
     * caller until it is done.
     */
    private suspend fun updateCropView(bitmap: Bitmap) = withContext(Dispatchers.Main) {
        Log.d("CropActivity", "updateCropView is main thread: ${Looper.getMainLooper() == Looper.myLooper()}")
        mBinding.cropContainer.setImageBitmap(bitmap)
    }

    private fun saveCropImage() {
        lifecycleScope.launch(Dispatchers.IO) {
            // crop bitmap
            var outBitmap: Bitmap? = null
            // Locks on the activity, as onDestroy does, so the bitmap cannot be recycled while it
            // is being cropped.
            synchronized(this@CropActivity) {
                if (bitmap != null && !bitmap!!.isRecycled) {
                    outBitmap = ImageUtil.cropBitmap(bitmap, mBinding.cropContainer.cropRect)
                }
            }
            // save cropped bitmap
            var outPath = ""
            if (outBitmap != null && !outBitmap.isRecycled) {
                // Named crop_tmp_ plus the current epoch milliseconds, so each save writes a new
                // file.
                outPath = "${filesDir.absolutePath}${File.separator}crop_tmp_${System.currentTimeMillis()}.jpeg"
                ActivityUtils2.saveBitmapToFile(outBitmap, outPath)
            }
            Log.d("CropActivity", "file out put path: $outPath")

            // The result is set on the main thread before onBackPressed closes the screen, so the
            // caller receives outputPath.
            withContext(Dispatchers.Main) {
                val intent = Intent()
                intent.putExtra("outputPath", outPath)
                setResult(Activity.RESULT_OK, intent)
                onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same lock as saveCropImage; nulling the field makes a later crop see no bitmap
        // and write no file.
        synchronized(this) {
            if (bitmap != null && !bitmap!!.isRecycled) {
                bitmap?.recycle()
                bitmap = null
            }
        }
    }
}
