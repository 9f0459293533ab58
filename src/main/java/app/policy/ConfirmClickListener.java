/*
 * Confirm button handler for PrivacyPolicyDialog: it stores the acceptance flag in shared
 * preferences, closes the dialog, then calls the dialog's listener onConfirm if a listener is set.
 */
package app.policy;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.util.SharedPrefs;

/**
 * 隐私政策确认监听
 *
 */
public final class ConfirmClickListener implements View.OnClickListener {
    /**
     * PrivacyPolicyDialog
     */
    public final PrivacyPolicyDialog dialog;

    /**
     * 构建一个 ConfirmClickListener 实例。
     *
     * @param dialog PrivacyPolicyDialog
     */
    public ConfirmClickListener(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The flag is written under sp_key_privacy_policy before the dialog closes and before the
        // listener runs.
        SharedPrefs.putValue("sp_key_privacy_policy", Boolean.TRUE);
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
