package app.share.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.share.ShareActivity;

/**
 * A click handler that asks ShareActivity to show its effect list dialog and then reports the
 * click to the SensorsData auto-track helper; it does the same as ShareActivityActionClickListener
 * and ShareActivityActionClickListenerB.
 */
public final class ShareActivityActionClickListenerC implements View.OnClickListener {
    public final ShareActivity shareActivity;

    public ShareActivityActionClickListenerC(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public final void onClick(View view) {
        this.shareActivity.showEffectListDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
