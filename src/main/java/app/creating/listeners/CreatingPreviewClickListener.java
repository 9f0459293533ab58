/*
 * Sends a tap on an imported image's preview to the adapter's action listener as onItemClick,
 * passing the bound item. The shared click throttle gates the tap. Auto-tracking is reported
 * whether or not the tap gets through.
 */
package app.creating.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingAdapter;

import app.home.item.ImportImageItem;
import app.util.ClickThrottle;

public final class CreatingPreviewClickListener implements View.OnClickListener {
    public final CreatingAdapter adapter;
    public final ImportImageItem item;

    public CreatingPreviewClickListener(CreatingAdapter creatingAdapter, ImportImageItem importImageItem) {
        this.adapter = creatingAdapter;
        this.item = importImageItem;
    }

    @Override
    public final void onClick(View view) {
        // A false from tryClick drops the tap before the listener is fetched.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            CreatingAdapter.OnActionListener listener = this.adapter.listener;
            // The listener is fetched on every tap and may be null; in that case nothing is
            // forwarded.
            if (listener != null) {
                listener.onItemClick(this.item);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
