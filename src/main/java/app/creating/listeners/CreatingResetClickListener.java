package app.creating.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingAdapter;

import app.util.ClickThrottle;

public final class CreatingResetClickListener implements View.OnClickListener {
    public final CreatingAdapter adapter;

    public CreatingResetClickListener(CreatingAdapter creatingAdapter) {
        this.adapter = creatingAdapter;
    }

    @Override
    public final void onClick(View view) {
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            // The page puts the adapter's rows back to the import strip; the adapter of this
            // tree holds no selection or default rows of its own to restore.
            CreatingAdapter.OnActionListener listener = this.adapter.listener;
            if (listener != null) {
                listener.onReset();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
