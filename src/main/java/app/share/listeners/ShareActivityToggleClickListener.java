package app.share.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.share.ShareActivity;

/**
 * A click handler that hides the share activity's loading state by calling
 * setLoadingVisible(false) and then reports the click to auto-track; it only ever hides loading,
 * never shows it.
 */
public final class ShareActivityToggleClickListener implements View.OnClickListener {
    public final ShareActivity shareActivity;

    public ShareActivityToggleClickListener(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public final void onClick(View view) {
        this.shareActivity.setLoadingVisible(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
