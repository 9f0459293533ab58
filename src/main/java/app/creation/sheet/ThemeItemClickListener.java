/*
 * Click handler for one theme list item, bound to its adapter position. Tapping the already
 * selected item only records the click. Otherwise the adapter callback runs, and if it returns
 * true on an interactive adapter, the selection moves.
 */
package app.creation.sheet;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class ThemeItemClickListener implements View.OnClickListener {
    public final ThemeResourceAdapter adapter;
    public final int position;
    public final ThemeItemData item;

    @Override
    public final void onClick(View view) {
        if (adapter.selectedPosition == position) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            // The callback runs first, so it fires even when the adapter is not interactive. Both
            // the old row and the new row are then redrawn.
            if (adapter.indexClickListener.invoke(item, position).booleanValue() && adapter.isInteractive) {
                int oldIndex = adapter.selectedPosition;
                adapter.selectedPosition = position;
                adapter.notifyItemChanged(oldIndex);
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public ThemeItemClickListener(ThemeResourceAdapter adapter, int position, ThemeItemData item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }
}
