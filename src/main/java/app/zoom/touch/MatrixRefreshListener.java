/*
 * Redraws the zoom listener's view whenever its matrix changes; invalidate() only schedules a
 * redraw, and the matrix argument is not read.
 */
package app.zoom.touch;

import android.graphics.Matrix;

import app.zoom.animation.MatrixUpdateCallback;

public class MatrixRefreshListener implements MatrixUpdateCallback {
    public final ZoomTouchListener listener;

    public MatrixRefreshListener(ZoomTouchListener zoomTouchListener) {
        this.listener = zoomTouchListener;
    }

    @Override
    public void onRefresh(Matrix matrix) {
        this.listener.view.invalidate();
    }
}
