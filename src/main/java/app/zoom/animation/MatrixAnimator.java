/*
 * Animates a Matrix in place from its current values to a target over 300 ms with deceleration,
 * interpolating each of the nine entries linearly by the animated fraction. animateTo() takes
 * snapshots of the start and end values, stores their differences and starts the animator. Each
 * frame writes from + delta × fraction into the target matrix and then calls the callback. A new
 * animateTo() cancels any running animation first.
 */
package app.zoom.animation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.view.animation.DecelerateInterpolator;

public class MatrixAnimator implements ValueAnimator.AnimatorUpdateListener {
    public ValueAnimator animator = null;
    public Matrix targetMatrix = null;
    public MatrixUpdateCallback listener = null;
    // 位移变换的值
    public float[] deltaValues = new float[9];
    public float[] fromValues = new float[9];
    /**
     * Snapshots, so later changes to the end matrix that was passed in do not affect the
     * animation.
     */
    public float[] toValues = new float[9];
    /**
     * Reused on every frame for the values written into targetMatrix.
     */
    public float[] tempValues = new float[9];

    public MatrixAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator = valueAnimator;
        valueAnimator.setDuration(300);
        this.animator.setInterpolator(new DecelerateInterpolator());
        this.animator.addUpdateListener(this);
    }

    public boolean isAnimating() {
        return this.animator.isRunning();
    }

    public void animateTo(Matrix matrix, Matrix endMatrix, MatrixUpdateCallback matrixUpdateCallback) {
        if (isAnimating()) {
            this.animator.cancel();
        }
        this.listener = matrixUpdateCallback;
        // The caller's matrix itself is changed on each frame, not a copy.
        this.targetMatrix = matrix;
        // 获取起止矩阵的值
        matrix.getValues(this.fromValues);
        endMatrix.getValues(this.toValues);
        int i = 0;
        while (true) {
            float[] deltas = this.deltaValues;
            if (i < deltas.length) {
                deltas[i] = this.toValues[i] - this.fromValues[i];
                i++;
            } else {
                // 开始动画
                this.animator.start();
                return;
            }
        }
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // 获取当前的值
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        int i = 0;
        while (true) {
            float[] deltas = this.deltaValues;
            if (i >= deltas.length) {
                break;
            }
            // Example: entry 0 going from 1 to 3 has delta 2; at fraction 0.5 it is 2, and at
            // fraction 1 it reaches 3.
            this.tempValues[i] = this.fromValues[i] + (deltas[i] * floatValue);
            i++;
        }
        // 设置 Matrix 的值通过动画是实时变换的
        this.targetMatrix.setValues(this.tempValues);
        MatrixUpdateCallback matrixUpdateCallback = this.listener;
        if (matrixUpdateCallback != null) {
            matrixUpdateCallback.onRefresh(this.targetMatrix);
        }
    }
}
