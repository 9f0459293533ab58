/*
 * Lets the user crop an image at a fixed aspect ratio, either as it is or centred over a blurred,
 * darkened copy of itself that fills the ratio. onCreate decodes the source into the inherited
 * croppedBitmap and shows it through onImageReady. The two toggle handlers swap the crop view
 * between croppedBitmap and a previewBitmap that is built on first use, then reset the view's
 * transform. onSureClick crops whichever bitmap is showing on a worker thread, saves it, returns
 * the saved path as the result and finishes.
 */
package com.cydelor.editor.fixedcrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydelor.editor.R;
import com.cydelor.editor.util.ImageUtil;

import app.util.ActivityUtils2;
import com.cydelor.cydalin.moblie.login.BuildConfig;
import lib.common.base.util.DensityUtils;
import crop.ui.BaseCropActivity;

@Route(path = "guideline_fixed_crop_blur")
public class GuidelineFixedCropBlurActivity extends BaseCropActivity {
    public ImageView noFrameView;
    public ImageView blurFrameView;
    public CropImageView cropView;

    /**
     * Finishes the activity when decoding gave no usable bitmap, since there is nothing to crop.
     */
    @Override
    public void onImageReady() {
        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            cropView.setImageBitmap(croppedBitmap);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guideline_fixed_crop_blur);
        cropView = findViewById(R.id.civ_crop_view);
        cropView.setPadding(DensityUtils.dpToPx(getApplicationContext(), 32.0F));
        cropView.setAspectRatio(aspectRatioX, aspectRatioY);
        noFrameView = findViewById(R.id.iv_no_frame);
        // No-frame mode starts selected, so the isSelected guards in both click handlers begin in
        // a consistent state.
        noFrameView.setSelected(true);
        blurFrameView = findViewById(R.id.iv_blur_frame);

        // Without a source URI nothing is decoded and onImageReady is not called, so the crop view
        // stays empty.
        if (sourceUri != null) {
            croppedBitmap = ActivityUtils2.decodeBitmap(sourceUri, getApplicationContext(), maxWidth, maxHeight);
            onImageReady();
        }
    }

    public void onNoFrameClick(View view) {
        // Tapping the active mode again does nothing, so the current pan and zoom are not reset.
        if (noFrameView.isSelected()) {
            return;
        }
        noFrameView.setSelected(true);
        blurFrameView.setSelected(false);

        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            cropView.setImageBitmap(croppedBitmap);
            // Resets the view transform to identity, because the previous pan and zoom applied to
            // a bitmap of a different size.
            cropView.imageView.animateTo(new Matrix());
        }
    }

    public void onBlurFrameClick(View view) {
        if (blurFrameView.isSelected()) {
            return;
        }
        noFrameView.setSelected(false);
        blurFrameView.setSelected(true);

        // The preview is built once and reused, and is rebuilt only if it is missing or recycled
        // and the source bitmap is still usable.
        if ((previewBitmap == null || previewBitmap
                .isRecycled())
                && (croppedBitmap != null && !croppedBitmap.isRecycled())) {
            try {
                Context context = getApplicationContext();
                // Without a context the unblurred image is used as background
                Bitmap blurredBitmap = croppedBitmap;
                if (context != null && croppedBitmap != null) {
                    // The output matches the source size, and U8_4 matches the ARGB_8888 layout.
                    // The blur runs on RenderScript allocations and is copied back into
                    // blurredBitmap.
                    blurredBitmap = Bitmap.createBitmap(croppedBitmap.getWidth(), croppedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    RenderScript rs = RenderScript.create(context);
                    ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                    Allocation allocIn = Allocation.createFromBitmap(rs, croppedBitmap);
                    Allocation allocOut = Allocation.createFromBitmap(rs, blurredBitmap);
                    blurScript.setRadius(15.f);
                    blurScript.setInput(allocIn);
                    blurScript.forEach(allocOut);
                    allocOut.copyTo(blurredBitmap);
                    rs.destroy();
                }
                int baseWidth;
                int baseHeight;
                Rect sourceRect, destRect;
                // Compares the image ratio with aspectRatioX:aspectRatioY by cross-multiplying
                // instead of dividing. For example, a 1000x500 image at 1:1 gives 1000 < 500,
                // which is false, so the else branch keeps the height and makes a 500x500 frame.
                if (croppedBitmap.getWidth() * aspectRatioY < croppedBitmap.getHeight() * aspectRatioX) {
                    baseWidth = croppedBitmap.getWidth();
                    baseHeight = baseWidth * aspectRatioY / aspectRatioX;

                    // Cuts a band of frame-sized height from the middle of the blurred image, so
                    // the background fills the frame without stretching.
                    sourceRect = new Rect(0, (croppedBitmap.getHeight() - baseHeight) / 2,
                            croppedBitmap.getWidth(), croppedBitmap.getHeight() - (croppedBitmap.getHeight() - baseHeight) / 2);
                    // Scales the whole original to the frame height and centres it horizontally,
                    // leaving blurred margins on both sides.
                    destRect = new Rect((baseWidth - croppedBitmap.getWidth() * baseHeight / croppedBitmap.getHeight()) / 2, 0,
                            (baseWidth + croppedBitmap.getWidth() * baseHeight / croppedBitmap.getHeight()) / 2, baseHeight);
                } else {
                    baseHeight = croppedBitmap.getHeight();
                    baseWidth = baseHeight * aspectRatioX / aspectRatioY;

                    // In the 1000x500, 1:1 example this takes the middle square of the blurred
                    // image, (250,0,750,500).
                    sourceRect = new Rect((croppedBitmap.getWidth() - baseWidth) / 2, 0,
                            croppedBitmap.getWidth() - (croppedBitmap.getWidth() - baseWidth) / 2, croppedBitmap.getHeight());
                    // For the same example the original shrinks to 500x250 and sits at
                    // (0,125,500,375), with blur above and below it.
                    destRect = new Rect(0, (baseHeight - croppedBitmap.getHeight() * baseWidth / croppedBitmap.getWidth()) / 2,
                            baseWidth, (baseHeight + croppedBitmap.getHeight() * baseWidth / croppedBitmap.getWidth()) / 2);
                }
                Bitmap stitchedBitmap = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(stitchedBitmap);
                Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                bitmapPaint.setAntiAlias(true);
                bitmapPaint.setFilterBitmap(true);
                // Blurred background filling the frame, darkened, with the original centred on top
                canvas.drawBitmap(blurredBitmap,
                        sourceRect,
                        new RectF(0, 0, baseWidth, baseHeight),
                        bitmapPaint);
                canvas.drawColor(Color.parseColor("#1E000000"));
                canvas.drawBitmap(croppedBitmap, null, destRect, bitmapPaint);
                // Cached so that later toggles and onSureClick reuse it.
                previewBitmap = stitchedBitmap;
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
                if (BuildConfig.DEBUG) {
                    throw new AssertionError();
                }
            }
        }

        // If the preview could not be built, the original remains shown even though blur mode is
        // selected.
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            cropView.setImageBitmap(previewBitmap);
            cropView.imageView.animateTo(new Matrix());
        }
    }

    /**
     * Cropping, encoding and saving happen off the UI thread. finish is posted back to the UI
     * thread whether or not a result was set.
     */
    public void onSureClick(final View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RectF cropRect = cropView.getCropRect();

                // This local shadows the field, so the source bitmap is reached through the outer
                // instance.
                Bitmap croppedBitmap = null;
                if (cropRect != null) {
                    // The crop rectangle is in pixels of the bitmap currently shown. Blur mode
                    // shows the preview only when it could be built, otherwise the original stays
                    // in the view, so the bitmap chosen here always matches it.
                    croppedBitmap = ImageUtil.cropBitmap(noFrameView.isSelected() || previewBitmap == null || previewBitmap.isRecycled() ? GuidelineFixedCropBlurActivity.this.croppedBitmap : previewBitmap, cropRect);
                }

                // A result is set only when a crop was produced. Otherwise the activity finishes
                // with the default cancelled result.
                if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
                    String path = ImageUtil.saveBitmap(getApplicationContext(), croppedBitmap, compressFormat, quality);

                    Intent intent = new Intent();
                    // The caller receives the saved file's path under this key, not the bitmap
                    // itself.
                    intent.putExtra("crop_bitmap_key", path);
                    setResult(RESULT_OK, intent);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }).start();
    }
}
