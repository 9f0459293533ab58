/*
 * Shows a picture under a translucent mask with a fixed-ratio crop box cut out of it. The frame
 * stacks two full-size children: the image view below, and a CoverView above that paints the mask
 * outside the box, the box border and, while a finger moves, rule-of-thirds guide lines.
 * onSizeChanged fits the box to the view, copies it into the cover and pads the image view so its
 * content area matches the box. Aspect ratio and padding are read only there, so they must be set
 * before layout; the paint and color setters take effect on the cover's next draw.
 */
package com.cydelor.editor.fixedcrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import lib.common.base.util.DensityUtils;

public class CropImageView extends FrameLayout {

    public ScaledImageView imageView;
    public CoverView coverView;

    /**
     * 裁剪比例
     */
    public int aspectX = 1;
    public int aspectY = 1;

    public int padding;

    /**
     * 裁剪边框
     */
    public final Rect cropViewRect = new Rect();

    /**
     * Mask color restored when a touch ends; setCropBackgroundColor keeps it in step with the
     * cover.
     */
    public int cropBackgroundColor = CoverView.coverColor;
    public int operationBackgroundColor = Color.TRANSPARENT;
    /**
     * Only when true does a move swap the mask to operationBackgroundColor;
     * setCropBackgroundColorInOperation sets it and nothing here clears it.
     */
    public boolean inOperation = false;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Added first, so it lies beneath the cover, which is drawn over it.
        imageView = new ScaledImageView(context);
        imageView.setBackgroundColor(Color.parseColor("#1a1a1a"));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        coverView = new CoverView(context, null);
        addView(coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Default padding around the crop box; setPadding replaces it, but only before the next
        // size change.
        padding = DensityUtils.dpToPx(context, 20);
    }

    private void setGuideLineVisible(boolean visible) {
        if (coverView != null) {
            coverView.guideLineVisible = visible;
        }
    }

    public void invalidateCover() {
        if (coverView != null) {
            coverView.invalidate();
        }
    }

    public RectF getCropRect() {
        return imageView.getCropRect();
    }

    public Rect getCropViewRect() {
        return cropViewRect;
    }

    /**
     * 拦截事件，控制引导线的显示隐藏及操作时的遮罩颜色
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each move re-shows the guides and redraws the cover; ACTION_DOWN leaves the cover
        // unchanged until the finger actually moves.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {    //  按住操作
            if (coverView != null && inOperation) {
                coverView.setBackgroundColor(operationBackgroundColor);
            }
            setGuideLineVisible(true);
            invalidateCover();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {    //  抬起恢复
            if (coverView != null && inOperation) {
                coverView.setBackgroundColor(cropBackgroundColor);
            }
            setGuideLineVisible(false);
            invalidateCover();
        }
        // Returns the frame's own decision, so children still receive the gesture; the cover
        // changes are only a side effect.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Starts from the view minus padding on every side, then shrinks one dimension to the
        // ratio; the per-side change is negative, so subtracting it moves that edge inward.
        cropViewRect.left = padding;
        cropViewRect.top = padding;
        cropViewRect.right = w - padding;
        cropViewRect.bottom = h - padding;

        // With w=1080, h=1920, padding 60 and 9:16, the padded box is 960x1800; 0.5625 is not
        // below 0.533, so the else branch gives cropHeight 960*16/9=1706, paddingHeight
        // (1706-1800)/2=-47, and top/bottom become 107/1813.
        if ((float) aspectX / (float) aspectY < (float) cropViewRect.width() / (float) cropViewRect.height()) {   //  高宽比

            // Integer division truncates, so the box can miss the exact ratio by a pixel or two.
            int cropWidth = cropViewRect.height() * aspectX / aspectY;
            int paddingWidth = (cropWidth - cropViewRect.width()) / 2;

            cropViewRect.left -= paddingWidth;
            cropViewRect.right += paddingWidth;
        } else {
            int cropHeight = cropViewRect.width() * aspectY / aspectX;
            int paddingHeight = (cropHeight - cropViewRect.height()) / 2;

            cropViewRect.top -= paddingHeight;
            cropViewRect.bottom += paddingHeight;
        }
        Rect coverRect = coverView.cropRect;
        coverRect.left = cropViewRect.left;
        coverRect.top = cropViewRect.top;
        coverRect.right = cropViewRect.right;
        coverRect.bottom = cropViewRect.bottom;
        // Right and bottom reuse left and top because the box is centered, so the image view's
        // content area lines up with the box.
        imageView.setPadding(cropViewRect.left, cropViewRect.top, cropViewRect.left, cropViewRect.top);
    }

    /**
     * 设置承载用户照片的背景颜色
     */
    public void setImageBackgroundColor(int color) {
        if (imageView != null) {
            imageView.setBackgroundColor(color);
        }
    }

    /**
     * 设置裁剪区域背景颜色(不含正在操作时背景颜色)
     *
     * @param color 裁剪背景颜色
     */
    public void setCropBackgroundColor(int color) {
        // The color is stored only when a cover exists; the touch-end restore reads it.
        if (coverView != null) {
            cropBackgroundColor = color;
            coverView.setBackgroundColor(color);
        }
    }

    /**
     * 设置裁剪区域操作时的背景颜色
     *
     * @param color 裁剪背景色
     */
    public void setCropBackgroundColorInOperation(int color) {
        // Turns on the mask swap in onInterceptTouchEvent; no setter here turns it off.
        inOperation = true;
        operationBackgroundColor = color;
    }

    /**
     * 设置裁剪区域边框颜色
     *
     * @param color 裁剪边框颜色
     */
    public void setCropBorderColor(int color) {
        if (coverView != null) {
            // No invalidate here: the new paint shows on the cover's next draw.
            coverView.borderPaint.setColor(color);
        }
    }

    /**
     * 设置裁剪区域边框线宽
     *
     * @param strokeWidth 线宽
     */
    public void setCropBorderStroke(float strokeWidth) {
        if (coverView != null) {
            coverView.borderPaint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * 设置裁剪区引导线颜色(允许操作时显示)
     *
     * @param color 引导线颜色
     */
    public void setCropGuideLineColor(int color) {
        if (coverView != null) {
            coverView.guideLinePaint.setColor(color);
        }
    }

    /**
     * 设置裁剪区引导线线宽(允许操作时显示)
     *
     * @param strokeWidth 线宽
     */
    public void setCropGuideLineStroke(float strokeWidth) {
        if (coverView != null) {
            coverView.guideLinePaint.setStrokeWidth(strokeWidth);
        }
    }

    public void setImageBitmap(Bitmap croppedBitmap) {
        imageView.setImageBitmap(croppedBitmap);
    }

    public void setAspectRatio(int aspectX, int aspectY) {

        // Non-positive values are ignored, which keeps the divisions in onSizeChanged away from
        // zero; a new ratio applies only at the next size change.
        if (aspectX > 0 && aspectY > 0) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
        }
    }

    public void setPadding(int padding) {
        // Single-int overload, unlike View.setPadding with four sides: it pads the crop box, not
        // this frame, and only onSizeChanged reads it.
        this.padding = padding;
    }

    /**
     * Overlay that draws only through its own paints; the enclosing view writes cropRect.
     */
    public static class CoverView extends View {
        public static final int coverColor = Color.parseColor("#80000000");
        public final Paint maskPaint;
        public final Paint borderPaint;
        public final Paint guideLinePaint;
        public final Rect cropRect = new Rect();
        /**
         * Guides need both flags: the caller sets enabled once, and the parent toggles visible
         * during touches.
         */
        public boolean guideLineEnabled = false;
        public boolean guideLineVisible = false;

        public CoverView(Context context, AttributeSet attrs) {
            super(context, attrs);
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setColor(coverColor);

            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(DensityUtils.dpToPx(context, 1.5f));

            guideLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            guideLinePaint.setColor(Color.WHITE);
            guideLinePaint.setStyle(Paint.Style.STROKE);
            guideLinePaint.setStrokeWidth(DensityUtils.dpToPx(context, 0.5f));
        }

        @Override
        public void setBackgroundColor(int color) {
            maskPaint.setColor(color);
        }

        @Override
        public void onDraw(Canvas canvas) {
            canvas.drawRect(cropRect, borderPaint);

            // The four mask bands stop staff pixels outside the box, leaving a thin unmasked ring
            // around the border; top and bottom bands span the full width and the side bands fill
            // the space between them.
            int staff = DensityUtils.dpToPx(getContext(), 0.5f);
            canvas.drawRect(0, 0, getWidth(), cropRect.top - staff, maskPaint);
            canvas.drawRect(0, cropRect.top - staff, cropRect.left - staff, cropRect.bottom + staff, maskPaint);
            canvas.drawRect(cropRect.right + staff, cropRect.top - staff, getWidth(), cropRect.bottom + staff, maskPaint);
            canvas.drawRect(0, cropRect.bottom + staff, getWidth(), getHeight(), maskPaint);

            //  绘制引导线
            if (guideLineEnabled && guideLineVisible) {
                // Thirds of the box: a 960-wide box gives xStep 320, so the vertical lines sit at
                // left+320 and left+640.
                float xStep = cropRect.width() / 3f;
                float yStep = cropRect.height() / 3f;

                canvas.drawLine(cropRect.left + xStep, cropRect.top, cropRect.left + xStep, cropRect.bottom, guideLinePaint);
                canvas.drawLine(cropRect.left + xStep * 2, cropRect.top, cropRect.left + xStep * 2, cropRect.bottom, guideLinePaint);
                canvas.drawLine(cropRect.left, cropRect.top + yStep, cropRect.right, cropRect.top + yStep, guideLinePaint);
                canvas.drawLine(cropRect.left, cropRect.top + yStep * 2, cropRect.right, cropRect.top + yStep * 2, guideLinePaint);
            }
            super.onDraw(canvas);
        }
    }
}
