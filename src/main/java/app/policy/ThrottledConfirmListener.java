/*
 * Confirm handler for ConfirmDialog that uses the same shared ClickThrottle timestamp; an accepted
 * click calls the listener's onConfirm and only then dismisses the dialog.
 */
package app.policy;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.util.ClickThrottle;

/**
 * ConfirmDialog 确认监听
 *
 */
public final class ThrottledConfirmListener implements View.OnClickListener {
    /**
     * ConfirmDialog
     */
    public final ConfirmDialog dialog;

    /**
     * 构建一个 ThrottledConfirmListener 实例。
     *
     * @param dialog ConfirmDialog
     */
    public ThrottledConfirmListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The order is the reverse of the cancel handler: the listener runs while the dialog is
        // still showing, and if onConfirm throws, dismiss is not reached.
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
