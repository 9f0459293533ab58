package com.cydelor.editor.fixedcrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import lib.common.base.util.DensityUtils;
import crop.animation.MatrixAnimator;

/**
 * An ImageView whose content can be dragged and pinch-zoomed through a
 * matrix. The part of the image inside the padding is reported as the
 * crop rectangle.
 */
public class ScaledImageView extends ImageView
    implements MatrixAnimator.Listener {

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaledImageView(Context context) {
        super(context);
        init();
    }

    /**
     * Creates the matrix and the animator, and converts the shared base
     * padding to pixels once.
     */
    public final void init() {
        matrix = new Matrix();
        animator = new MatrixAnimator();
        // basePadding and needsInit are static, so the dp-to-px conversion happens once per
        // process and later instances reuse the pixel value.
        if(ScaledImageView.needsInit){
            basePadding = DensityUtils.dpToPx(getContext(),basePadding);
            ScaledImageView.needsInit = false;
        }
    }

    public float firstTouchX;
    public float firstTouchY;
    public float secondTouchX;
    public float secondTouchY;
    public boolean dragging = false;

    /**
     * The matrix created to cause the bitmap to scale. We apply this
     * matrix to the canvas during the onDraw call.
     */
    public Matrix matrix = null;
    /**
     * The animator used internally to animate the scale matrix.
     */
    public MatrixAnimator animator = null;

    public static int basePadding = 50; // converted from dp to px on first init
    public static boolean needsInit = true;

    /**
     * Handles one-finger dragging and two-finger panning and zooming.
     * Touches are ignored while an animation is running.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (animator.running) return false;
        // Events the base ImageView consumes are not handled here.
        if (super.onTouchEvent(e)) return true;

        boolean matrixChanged = false;

        int pointerCount = e.getPointerCount();
        if (pointerCount == 1) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                /*
                 * A drag only continues if it started with a single
                 * finger going down.
                 */
                dragging = true;
            } else if (!dragging) {
                // After a pinch drops to one finger, dragging is false and firstTouch still holds
                // the pinch's coordinates. Moves are therefore ignored until a new ACTION_DOWN, so
                // the image does not jump.
                return false;
            }

            switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstTouchX = e.getX(0);
                firstTouchY = e.getY(0);
                matrixChanged = true;
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the last finger snaps the image back inside the padded area.
                constrainToBounds();
                matrixChanged = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float newTouchX = e.getX(0);
                float newTouchY = e.getY(0);
                // Deltas are measured from the previous event, because firstTouch follows the
                // finger.
                float deltaX = newTouchX - firstTouchX;
                float deltaY = newTouchY - firstTouchY;

                matrix.postTranslate(deltaX, deltaY);

                firstTouchX = newTouchX;
                firstTouchY = newTouchY;
                matrixChanged = true;
                break;
            }
        } else if (pointerCount == 2) {

            if (dragging) {
                dragging = false;
            }

            int action = e.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_UP:
                /*
                 * When a finger is lifted, snap the image back into
                 * the bounds.
                 */
                constrainToBounds();
                matrixChanged = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Both pointers are recorded so the first two-finger move measures from them.
                firstTouchX = e.getX(0);
                firstTouchY = e.getY(0);
                secondTouchX = e.getX(1);
                secondTouchY = e.getY(1);
                matrixChanged = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float newFirstTouchX = e.getX(0);
                float newFirstTouchY = e.getY(0);
                float newSecondTouchX = e.getX(1);
                float newSecondTouchY = e.getY(1);

                // Pans by the average movement of the two fingers, so moves of +10 and +20 pan by
                // 15.
                float translateX =
                        (newFirstTouchX - firstTouchX + newSecondTouchX
                        - secondTouchX) / 2;
                float translateY =
                        (newFirstTouchY - firstTouchY + newSecondTouchY
                        - secondTouchY) / 2;

                matrix.postTranslate(translateX, translateY);

                float firstDeltaX = firstTouchX - secondTouchX;
                float firstDeltaY = firstTouchY - secondTouchY;
                double firstDistance =
                        Math.sqrt(firstDeltaX * firstDeltaX + firstDeltaY * firstDeltaY);

                float secondDeltaX = newFirstTouchX - newSecondTouchX;
                float secondDeltaY = newFirstTouchY - newSecondTouchY;
                double secondDistance =
                        Math.sqrt(secondDeltaX * secondDeltaX + secondDeltaY * secondDeltaY);

                // This is the ratio of finger spacing after and before this move: going from 100
                // to 150 px zooms by 1.5 about the fingers' midpoint.
                float scale = (float) (secondDistance / firstDistance);

                float[] values = null;

                matrix.postScale(scale, scale, (newFirstTouchX + newSecondTouchX) / 2, (newFirstTouchY + newSecondTouchY) / 2);

                /*
                 * Once we finish scaling, make sure that we don't scale
                 * beyond 3x by analyzing the new matrix.
                 */

                values = new float[9];
                matrix.getValues(values);

                // Caps zoom at 3x. At 3.6, a further factor of 3 / 3.6 ≈ 0.83 about the same
                // midpoint brings it back. Shrinking is not capped here; constrainToBounds resets
                // it on release.
                if (values[Matrix.MSCALE_X] > 3) {
                    scale = 3f / values[Matrix.MSCALE_X];
                    matrix.postScale(scale, scale, (newFirstTouchX + newSecondTouchX) / 2, (newFirstTouchY + newSecondTouchY) / 2);
                }

                firstTouchX = newFirstTouchX;
                firstTouchY = newFirstTouchY;
                secondTouchX = newSecondTouchX;
                secondTouchY = newSecondTouchY;
                matrixChanged = true;
                break;
            // Other two-finger actions are still consumed and trigger a redraw.
            default:
                matrixChanged = true;
                break;
            }
        }

        // Returning true consumes the event so later events of the same gesture keep arriving.
        if (matrixChanged) {
            invalidate();

            return true;
        }

        return false;
    }

    /**
     * Moves the image back so that it covers the padded area, or resets
     * the matrix when the image has become smaller than that area.
     */
    public final void constrainToBounds() {
        // left, top, right, bottom of the padded area, stretched below along
        // one axis to the aspect ratio of the image
        float[] imageRect =
                new float[] { getPaddingLeft(), getPaddingTop(),
                              getWidth() - getPaddingRight(),
                              getHeight() - getPaddingBottom() };

        float w = imageWidth;
        float h = imageHeight;

        // The unmapped image is taken to span the padded width or height, whichever it fills,
        // centred on the view. E.g. with a 1000x1000 view, 100 px padding and a 1000x2000 image,
        // the height at 800 wide is 1600 and the overflow is 600, so top is -300 and bottom is
        // 1300.
        if (w / h < (imageRect[2] - imageRect[0]) / (imageRect[3] - imageRect[1])) {
            int overflow = (int) ((imageRect[2] - imageRect[0]) * h / w - getHeight());
            imageRect[1] = -overflow / 2;
            imageRect[3] = overflow / 2 + getHeight();
        } else {
            int overflow = (int) ((imageRect[3] - imageRect[1]) * w / h - getWidth());
            imageRect[0] = -overflow / 2;
            imageRect[2] = overflow / 2 + getWidth();
        }

        /*
         * Now imageRect must be put into view space, to determine where
         * it is in reference to the crop box that we are applying it to.
         */
        matrix.mapPoints(imageRect);

        float deltaX = 0;
        float deltaY = 0;

        /*
         * If the image no longer covers the padded area, reset the matrix.
         */
        if ((getWidth() - getPaddingLeft() - getPaddingRight()) > (imageRect[2] - imageRect[0])
                || (getHeight() - getPaddingTop() - getPaddingBottom()) > (imageRect[3] - imageRect[1])) {
            animateTo(new Matrix());

            return;
        }

        // Only one side per axis can need correcting. The check above guarantees the image is at
        // least as wide and tall as the padded area, so it cannot gap on both sides at once.
        if (imageRect[0] > getPaddingLeft()) {
            // we see the left edge to gap, correct
            deltaX = getPaddingLeft() - imageRect[0];
        } else if (imageRect[2] < (getWidth() - getPaddingRight())) {
            // we see the right edge to gap, correct
            deltaX = (getWidth() - getPaddingRight()) - imageRect[2];
        }

        if (imageRect[1] > getPaddingTop()) {
            // we see the top edge to gap, correct
            deltaY = getPaddingTop() - imageRect[1];
        } else if (imageRect[3] < (getHeight() - getPaddingBottom())) {
            // we see the bottom edge to gap, correct
            deltaY = (getHeight() - getPaddingBottom()) - imageRect[3];
        }

        // Animates only when a correction is needed, which leaves a settled image and any running
        // animation alone.
        if (Math.abs(deltaX) > 0 || Math.abs(deltaY) > 0) {
            // Copying keeps the current matrix as the animation's start value.
            Matrix m = new Matrix(matrix);

            m.postTranslate(deltaX, deltaY);

            animateTo(m);
        }
    }

    /**
     * Animates the current matrix towards the given one on a background
     * thread, stopping any animation that is still running.
     */
    public final void animateTo(Matrix newMatrix) {
        MatrixAnimator animator = this.animator;
        Matrix matrix = this.matrix;
        // Interrupting and joining means only one animator thread writes the matrix. The join
        // blocks the caller until the old thread ends.
        if (animator.running) {
            animator.running = false;
            animator.thread.interrupt();
            try {
                animator.thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            animator.thread = null;
        }
        animator.listener = this;
        animator.running = true;
        // The animator is given the view's own matrix object, so the interpolation writes straight
        // into what onDraw uses.
        animator.matrix = matrix;
        // Start and end values are copied into arrays now, so later changes to newMatrix don't
        // affect the animation.
        matrix.getValues(animator.startValues);
        newMatrix.getValues(animator.targetValues);
        for (int i = 0; i < 9; i++) {
            animator.deltaValues[i] = animator.targetValues[i] - animator.startValues[i];
        }
        (animator.thread = new Thread(animator)).start();
    }

    /**
     * Computes and returns the rectangle indicating the scaled image crop bounds.
     *
     * @return the scaled image crop bounds, or null if the image does not
     *         cover the padded area
     */
    public RectF getCropRect() {
        float[] imageRect =
                new float[] { getPaddingLeft(), getPaddingTop(),
                              getWidth() - getPaddingRight(),
                              getHeight() - getPaddingBottom() };
        int w = imageWidth;
        int h = imageHeight;

        // The cast is needed because w and h are ints; 1000 / 2000 would otherwise be 0.
        if ((float) w / h < (imageRect[2] - imageRect[0]) / (imageRect[3] - imageRect[1])) {
            int overflow = (int) ((imageRect[2] - imageRect[0]) * h / w - getHeight());
            imageRect[1] = -overflow / 2;
            imageRect[3] = overflow / 2 + getHeight();
        } else {
            int overflow = (int) ((imageRect[3] - imageRect[1]) * w / h - getWidth());
            imageRect[0] = -overflow / 2;
            imageRect[2] = overflow / 2 + getWidth();
        }
        /*
         * Now imageRect must be put into view space, to determine where
         * it is in reference to the crop box that we are applying it to.
         */
        matrix.mapPoints(imageRect);

        if (imageRect[0] > getPaddingLeft()) {
            // we see the left edge to gap
            return null;
        } else if (imageRect[2] < (getWidth() - getPaddingRight())) {
            // we see the right edge to gap
            return null;
        }

        if (imageRect[1] > getPaddingTop()) {
            // we see the top edge to gap
            return null;
        } else if (imageRect[3] < (getHeight() - getPaddingBottom())) {
            // we see the bottom edge to gap
            return null;
        }

        // view pixels to image pixels
        float scale = imageWidth / (imageRect[2] - imageRect[0]);
        RectF rect = new RectF();
        rect.left = (getPaddingLeft() - imageRect[0]) * scale;
        rect.top = (getPaddingTop() - imageRect[1]) * scale;
        rect.right = (getWidth() - getPaddingRight() - imageRect[0]) * scale;
        rect.bottom = (getHeight() - getPaddingBottom() - imageRect[1]) * scale;
        return rect;
    }

    public int imageWidth;
    public int imageHeight;

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The size drives the bounds and crop calculations; a null bitmap throws here.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Concatenating before super.onDraw puts the pan and zoom on top of ImageView's own
        // drawing transform.
        canvas.concat(matrix);
        super.onDraw(canvas);
    }
}
