/*
 * Cancel handler for ConfirmDialog that ignores clicks within 500 ms of the last click accepted by
 * ClickThrottle; an accepted click dismisses the dialog, then calls the listener's onCancel if one
 * is set.
 */
package app.policy;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.util.ClickThrottle;

/**
 * ConfirmDialog 取消监听
 *
 */
public final class ThrottledCancelListener implements View.OnClickListener {
    /**
     * ConfirmDialog
     */
    public final ConfirmDialog dialog;

    /**
     * 构建一个 ThrottledCancelListener 实例。
     *
     * @param dialog ConfirmDialog
     */
    public ThrottledCancelListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A rejected click is still reported to the click tracker before returning, so tracking
        // records every tap, including throttled ones.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
