/*
 * Cancel button handler for PrivacyPolicyDialog: it closes the dialog, then calls the dialog's
 * listener onCancel if a listener is set, and finally reports the click for tracking.
 */
package app.policy;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 隐私政策取消监听
 *
 */
public final class CancelClickListener implements View.OnClickListener {
    /**
     * PrivacyPolicyDialog
     */
    public final PrivacyPolicyDialog dialog;

    /**
     * 构建一个 CancelClickListener 实例。
     *
     * @param dialog PrivacyPolicyDialog
     */
    public CancelClickListener(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Unlike the confirm handler, this one writes nothing to shared preferences before
        // closing.
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
