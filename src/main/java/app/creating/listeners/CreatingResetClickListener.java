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
            // Selection is cleared and defaults restored before refresh, so refresh draws the
            // default state instead of the old selection.
            this.adapter.selectedStyle = null;
            this.adapter.selectedIndex = 0;
            this.adapter.setStyleItem(this.adapter.defaultStyleItem.getValue());
            this.adapter.setItems(this.adapter.getDefaultItems());
            this.adapter.refresh();
            this.adapter.styleAdapter.getValue().setData(this.adapter.styleData);
            CreatingAdapter.OnActionListener listener = this.adapter.listener;
            if (listener != null) {
                // Called last, once the adapter and its style list are back to defaults.
                listener.onReset();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
