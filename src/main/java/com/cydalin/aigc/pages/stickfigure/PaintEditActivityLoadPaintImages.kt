/*
 * Builds a PaintView's two layers, an editable drawing layer and an optional fixed background. It
 * reads layer paths from the theme's config.json, decodes and fits the images to the activity's
 * ratio, sets them on the main thread, then restores saved config and dismisses loading.
 */
package com.cydalin.aigc.pages.stickfigure

import app.util.GsonUtils
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import lib.common.base.util.DensityUtils
import app.log.Logger
import com.cydalin.aigc.pages.stickfigure.paintjbh.CanvasProperty
import com.cydalin.aigc.pages.stickfigure.paintjbh.PaintView
import app.util.FileUtils2
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 异步加载画图画布数据
 *
 * @receiver PaintEditActivity
 * @param themePath String?
 * @param imagePathOrUrl String?
 */
suspend fun PaintEditActivity.loadPaintImages(
    themePath: String?,
    paintView: PaintView,
    imagePathOrUrl: String?
) {
    // The first non-editable layer is the background and the first editable one the drawing layer;
    // a missing layer gives an empty path, and no theme gives nulls.
    val (dataPath, bgPath) = if (!themePath.isNullOrEmpty()) {

        GsonUtils.fromJson(FileUtils2.readText(this, "$themePath/config.json"), CanvasProperty::class.java)!!
            .let { property ->
                val bgPath =
                    property.layer.firstOrNull { !it.editable }?.let { "$themePath/${it.image}" }
                        ?: ""
                val dataPath =
                    property.layer.firstOrNull { it.editable }?.let { "$themePath/${it.image}" }
                        ?: ""
                Pair(dataPath, bgPath)
            }
    } else Pair(null, null)

    val (rawMutableBitmap, rawImmutableBitmap) = try {
        // Canvas size is the screen width, capped at 1080
        val bitmapWidth = minOf(DensityUtils.getScreenWidth(this), 1080)
        val rawMutableBitmap = if (dataPath.isNullOrEmpty()) {
            Bitmap.createBitmap(bitmapWidth, bitmapWidth, Bitmap.Config.ARGB_8888)
        } else {
            decodeBitmap(dataPath, bitmapWidth)
        }

        val ratio = ratio
        // The fitted size keeps the full width when ratio is above 1, else the full height: width
        // 1080 with ratio 2 gives 1080x540, ratio 0.5 gives 540x1080.
        val bitmapWidth1 = if (ratio > 1) bitmapWidth.toFloat() else bitmapWidth * ratio
        val bitmapHeight1 = if (ratio > 1) bitmapWidth / ratio else bitmapWidth.toFloat()

        Logger.d(
            "PaintEditActivity",
            "bitmapSize: ${bitmapWidth1} x ${bitmapHeight1}, rawMutableBitmap.size:${rawMutableBitmap.width}x${rawMutableBitmap.height}"
        )
        val rawImmutableBitmap =
            if (bgPath.isNullOrEmpty()) null else decodeBitmap(bgPath, bitmapWidth)
        val mutableBitmap = getFitCenterBitmap(bitmapWidth1, bitmapHeight1, rawMutableBitmap)
        val immutableBitmap = rawImmutableBitmap?.let { getFitCenterBitmap(bitmapWidth1, bitmapHeight1, it) }
        // Only the blank canvas created here is recycled after fitting; decoded images are left
        // alone.
        if (dataPath.isNullOrEmpty() && !rawMutableBitmap.isRecycled) {
            rawMutableBitmap.recycle()
        }

        Pair(
            mutableBitmap, immutableBitmap
        )

    } catch (e: Exception) {
        // Any failure while decoding or fitting drops both layers.
        Pair(null, null)
    }

    withContext(Dispatchers.Main) {
        // With no usable drawing layer, no image is set and loading simply ends.
        if (rawMutableBitmap == null || rawMutableBitmap.isRecycled) {
            dismissLoadingDialog()
        } else {
            paintView.setImage(rawMutableBitmap, rawImmutableBitmap)
        }
    }

    // The folder that holds imagePathOrUrl goes to restoreConfig, or null when none is given.
    val externalPath =
        if (imagePathOrUrl.isNullOrEmpty()) null else File(imagePathOrUrl).parent
    paintView.restoreConfig(externalPath)
    withContext(Dispatchers.Main) {
        dismissLoadingDialog()
    }
}

/**
 * Blocks the caller for up to 30 seconds and scales the image to fit within a bitmapWidth square;
 * a timeout or load error throws.
 */
private fun PaintEditActivity.decodeBitmap(path: String, bitmapWidth: Int): Bitmap =
    Glide.with(mBinding.paintView)
        .asBitmap()
        .load(path)
        .apply(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888))
        .optionalCenterInside()
        .submit(bitmapWidth, bitmapWidth)
        .get(30, TimeUnit.SECONDS)
