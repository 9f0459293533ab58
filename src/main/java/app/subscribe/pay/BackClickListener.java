/*
 * Back button handler for SubscribeActivity that forwards the click to the activity's own
 * onBackPressed handling, then reports the click for tracking.
 */
package app.subscribe.pay;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.subscribe.SubscribeActivity;

/**
 * 返回监听
 *
 */
public final class BackClickListener implements View.OnClickListener {
    /**
     * Activity
     */
    public final SubscribeActivity activity;

    /**
     * 构建一个 BackClickListener 实例。
     *
     * @param activity 当前 Activity。
     */
    public BackClickListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tracking is reported only after onBackPressed returns.
        activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
