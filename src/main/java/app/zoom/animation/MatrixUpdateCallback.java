/*
 * Called with the animated matrix after each frame so the owner can redraw.
 */
package app.zoom.animation;

import android.graphics.Matrix;

public interface MatrixUpdateCallback {
    void onRefresh(Matrix matrix);
}
