/*
 * TextureView that fits a texture of known size, centred, inside the view and lets a
 * ZoomTouchListener zoom and pan it. updateTransform uses the texture and view sizes to build a
 * matrix that shrinks the full view area to the centred fitted rectangle, and it gives that
 * rectangle to the helper as its bounds. invalidate combines this matrix with the helper's touch
 * matrix and installs the result with setTransform. setTextureSize and onSizeChanged both
 * recompute, so either call can come first.
 */
package com.cydelor.ui.scaledview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import app.zoom.touch.ZoomTouchListener;

public class ScaledTextureView extends TextureView {
    public ZoomTouchListener zoomHelper = null;
    public int textureWidth = 0;
    public int textureHeight = 0;
    public boolean fixedTransform = false;
    public Matrix transform;
    public Matrix contentMatrix = null;
    public RectF contentRect = null;

    public ScaledTextureView(Context context) {
        super(context);
        this.transform = null;
        this.zoomHelper = new ZoomTouchListener(this);
        this.zoomHelper.setTransformEnabled(true, true, false);
    }

    public ScaledTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.transform = null;
        this.zoomHelper = new ZoomTouchListener(this);
        this.zoomHelper.setTransformEnabled(true, true, false);
    }

    public void setTextureSize(int textureWidth, int textureHeight) {
        setTextureSize(textureWidth, textureHeight, false);
    }

    @Deprecated
    public void setTextureSize(int textureWidth2, int textureHeight2, boolean fixedTransform2) {
        this.textureWidth = textureWidth2;
        this.textureHeight = textureHeight2;
        this.fixedTransform = fixedTransform2;
        updateTransform();
    }

    public final void updateTransform() {
        // Does nothing until both the texture size and the view size are non-zero. Calls made
        // before layout are therefore completed later by onSizeChanged.
        if (!(this.textureWidth == 0 || this.textureHeight == 0)) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            if (!(viewHeight == 0 || viewWidth == 0)) {
                Matrix scaleMatrix = new Matrix();
                RectF src = new RectF(0.0f, 0.0f, (float) this.textureWidth, (float) this.textureHeight);
                RectF dst = new RectF(0.0f, 0.0f, (float) viewWidth, (float) viewHeight);
                // Example: a 1920x1080 texture in a 1080x1920 view scales by 0.5625 to a
                // 1080x607.5 rectangle with its top at 656.25. The content matrix then scales y by
                // 607.5/1920 and translates by 656.25, because TextureView otherwise stretches the
                // texture over the whole view.
                scaleMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                scaleMatrix.mapRect(src);
                Matrix matrix2 = new Matrix();
                matrix2.postScale(src.width() / dst.width(), src.height() / dst.height());
                matrix2.postTranslate(src.left, src.top);
                this.contentMatrix = matrix2;
                this.contentRect = src;
                this.zoomHelper.bounds = src;
                invalidate();
            }
        }
    }

    public void setMaxScaleFactor(float scale) {
        this.zoomHelper.maxScale = scale;
    }

    public Matrix getTouchMatrix() {
        return this.zoomHelper.matrix;
    }

    @Override // android.view.View, android.view.TextureView
    public void setOnTouchListener(View.OnTouchListener l) {
        ZoomTouchListener zoomTouchListener = this.zoomHelper;
        if (zoomTouchListener == null || l == zoomTouchListener) {
            super.setOnTouchListener(l);
        } else {
            zoomTouchListener.setUserTouchListener(l);
        }
    }

    @Override // android.view.TextureView, android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTransform();
    }

    @Override // android.view.View
    public void invalidate() {
        Matrix touchMatrix = this.zoomHelper.matrix;
        if (this.contentMatrix == null || this.fixedTransform) {
            this.transform = touchMatrix;
        } else {
            Matrix matrix = this.transform;
            // A fresh matrix is needed while transform still aliases the touch matrix, or set
            // would overwrite the helper's own matrix.
            if (matrix == null || matrix == touchMatrix) {
                this.transform = new Matrix();
            }
            this.transform.set(this.contentMatrix);
            // postConcat applies the fit first and the zoom second, so zooming acts in view
            // coordinates.
            this.transform.postConcat(touchMatrix);
        }
        setTransform(this.transform);
        super.invalidate();
    }
}
