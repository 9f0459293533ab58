/*
 * Eases a Matrix from startValues to targetValues in 20 steps on the calling thread, then writes
 * targetValues exactly. The caller fills the value arrays and matrix and sets running to true
 * first. Clearing running stops the animation between steps. Without a listener, each step goes
 * straight into the matrix; with one, it is posted to the view's thread.
 */
package crop.animation;

import android.graphics.Matrix;

import com.cydelor.editor.fixedcrop.ScaledImageView;

public class MatrixAnimator implements Runnable{
    public Thread thread = null;
    public volatile boolean running = false;

    public Matrix matrix = null;

    public Listener listener = null;

    public float[] deltaValues = new float[9];
    public float[] startValues = new float[9];
    public float[] targetValues = new float[9];
    public float[] currentValues = new float[9];

    /**
     * Listener for animation events.
     */
    public interface Listener {
    }

    @Override
    public void run() {
        final int divideCount = 20;

        for (int i = 0; i < divideCount; i++) {

            if (!running) return;

            // Cubic ease-out: i=0 gives 1-(19/20)^3 ≈ 0.143 and i=19 gives 1, so the biggest moves
            // come first.
            double multiplier = 1 - Math.pow((double) (divideCount - i - 1) / divideCount, 3);

            for (int j = 0; j < currentValues.length; j++) {
                currentValues[j] = startValues[j] + ((float) (deltaValues[j] * multiplier));
            }

            // listener must be a ScaledImageView or the cast throws. The matrix is set on the
            // UI thread when a listener is present.
            applyValues(currentValues);

            try {
                // Integer maths gives 15 ms per step, about 300 ms for the whole run.
                Thread.sleep(divideCount * 3 / 4);
            } catch (InterruptedException e) {
                // An interrupt exits without the final targetValues write and leaves running true.
                return;
            }
        }

        applyValues(targetValues);

        running = false;
    }

    private void applyValues(float[] values) {
        if (listener == null) {
            matrix.setValues(values);
            return;
        }
        // The copy is needed because the next step overwrites currentValues, possibly before the
        // posted runnable reads it.
        final float[] copy = values.clone();
        final ScaledImageView view = (ScaledImageView) listener;
        view.post(new Runnable() {
            @Override
            public void run() {
                matrix.setValues(copy);
                view.invalidate();
            }
        });
    }
}
