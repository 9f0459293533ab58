/*
 * Loads the source image into a CropImageView with a fixed 9:16 box and guide lines, then crops
 * and saves it on confirm. onCreate configures the view before it is laid out, so the padding and
 * ratio reach its onSizeChanged, then decodes the bitmap and passes it to onImageReady.
 * onSureClick crops the held bitmap by the rect the image view reports, writes it to a file on a
 * worker thread and returns the path to the caller.
 */
package com.cydelor.editor.fixedcrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydelor.editor.R;
import com.cydelor.editor.util.ImageUtil;

import app.util.ActivityUtils2;
import lib.common.base.util.DensityUtils;
import crop.ui.BaseCropActivity;

@Route(path = "guideline_fixed_crop")
public class GuidelineFixedCropActivity extends BaseCropActivity {

    public CropImageView cropImageView;

    @Override
    public void onImageReady() {
        // A missing or recycled bitmap ends the screen at once instead of showing an empty crop.
        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            cropImageView.setImageBitmap(croppedBitmap);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guideline_fixed_crop);


        cropImageView = findViewById(R.id.civ_crop_view);
        // Set before the first layout; a later call would not resize the box until the view's size
        // changed.
        cropImageView.setAspectRatio(9, 16);
        //  裁剪框背景颜色
        cropImageView.setCropBackgroundColor(Color.parseColor("#B3FFFFFF"));
        //  画像背景颜色
        cropImageView.setImageBackgroundColor(Color.parseColor("#F5F5F5"));
        //  裁剪框内边距
        cropImageView.setPadding(DensityUtils.dpToPx(this, 40));
        //  边框颜色
        cropImageView.setCropBorderColor(Color.WHITE);
        //  边框线宽
        cropImageView.setCropBorderStroke(DensityUtils.dpToPx(this, 2));
        //  引导线
        CropImageView.CoverView coverView = cropImageView.coverView;
        if (coverView != null) {
            // Guides are off by default; enabling them lets the move-time toggle show them.
            // setCropBackgroundColorInOperation is not called, so the mask keeps one color during
            // drags.
            coverView.guideLineEnabled = true;
        }
        //  引导线颜色
        cropImageView.setCropGuideLineColor(Color.WHITE);
        //  引导线线宽
        cropImageView.setCropGuideLineStroke(DensityUtils.dpToPx(this, 0.5f));

        if (sourceUri != null) {
            // Decoding runs on the main thread; with no source URI nothing is shown and the screen
            // stays open.
            croppedBitmap = ActivityUtils2.decodeBitmap(sourceUri, getApplicationContext(), maxWidth, maxHeight);
            onImageReady();
        }
    }

    public void onSureClick(View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Read on the worker thread; a null rect or failed crop skips setResult, so the
                // caller gets Android's default RESULT_CANCELED.
                RectF cropRect = cropImageView.getCropRect();
                Bitmap croppedBitmap = null;
                if (cropRect != null) {
                    croppedBitmap = ImageUtil.cropBitmap(GuidelineFixedCropActivity.this.croppedBitmap, cropRect);
                }

                if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
                    String savedPath = ImageUtil.saveBitmap(getApplicationContext(), croppedBitmap, compressFormat, quality);

                    Intent intent = new Intent();
                    // The saved file path, not the bitmap, goes back under this key.
                    intent.putExtra("crop_bitmap_key", savedPath);
                    setResult(RESULT_OK, intent);
                }
                // finish runs on the UI thread whether or not saving succeeded.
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
