/*
 * Image view whose content can be zoomed and panned by a ZoomTouchListener that owns the transform
 * matrix. Each draw tells the helper where the image sits on screen, then applies the helper's
 * matrix to the canvas before ImageView draws. Outside touch listeners are routed through the
 * helper so the helper stays attached to the view.
 */
package com.cydelor.ui.scaledview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.zoom.touch.ZoomTouchListener;

public class ScaledImageView extends ImageView {
    public ZoomTouchListener zoomHelper = null;

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.zoomHelper = new ZoomTouchListener(this);
        this.zoomHelper.setTransformEnabled(true, true, true);
    }

    public ScaledImageView(Context context) {
        super(context);
        this.zoomHelper = new ZoomTouchListener(this);
        this.zoomHelper.setTransformEnabled(true, true, true);
    }

    public Matrix getTouchMatrix() {
        return this.zoomHelper.matrix;
    }

    @Override // android.widget.ImageView, android.view.View
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Mapping the drawable bounds through the image matrix gives the image's on-screen
            // rectangle after scaleType is applied.
            RectF drawableBounds = new RectF(drawable.getBounds());
            RectF imageBounds = new RectF();
            getImageMatrix().mapRect(imageBounds, drawableBounds);
            this.zoomHelper.bounds = imageBounds;
        }
        canvas.concat(this.zoomHelper.matrix);
        super.onDraw(canvas);
    }

    public void setMaxScaleFactor(float scale) {
        this.zoomHelper.maxScale = scale;
    }

    @Override // android.widget.ImageView, android.view.View
    public void setOnTouchListener(View.OnTouchListener l) {
        ZoomTouchListener zoomTouchListener = this.zoomHelper;
        // zoomHelper is still null while the ImageView constructor runs, because field
        // initialisers run after super. In that case, and for the helper itself, the listener is
        // set directly.
        if (zoomTouchListener == null || l == zoomTouchListener) {
            super.setOnTouchListener(l);
        } else {
            zoomTouchListener.setUserTouchListener(l);
        }
    }
}
