/*
 * Forwards a tap on an imported image row to the adapter's action listener as onItemClick, passing
 * the item this listener was built with. The shared click throttle gates the tap. Auto-tracking is
 * reported on both paths.
 */
package app.creating.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingAdapter;

import app.home.item.ImportImageItem;
import app.util.ClickThrottle;

public final class CreatingDetailClickListener implements View.OnClickListener {
    public final CreatingAdapter adapter;
    public final ImportImageItem item;

    public CreatingDetailClickListener(CreatingAdapter creatingAdapter, ImportImageItem importImageItem) {
        this.adapter = creatingAdapter;
        this.item = importImageItem;
    }

    @Override
    public final void onClick(View view) {
        // When tryClick returns false, the tap is dropped before any listener is looked up, but
        // the click is still tracked.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            CreatingAdapter.OnActionListener listener = this.adapter.listener;
            // The listener is read from the adapter at click time, so one set after binding still
            // gets the tap. A null listener means the tap is only tracked.
            if (listener != null) {
                listener.onItemClick(this.item);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
