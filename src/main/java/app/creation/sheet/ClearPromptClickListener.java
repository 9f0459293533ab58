/*
 * Empties the stick-figure edit screen's prompt input when the bound view is tapped, then reports
 * the click to the analytics autotracker.
 */
package app.creation.sheet;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment;

public final class ClearPromptClickListener implements View.OnClickListener {
    public final StickPaintEditFragment fragment;

    public ClearPromptClickListener(StickPaintEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        var fragment = this.fragment;
        int initialValue = StickPaintEditFragment.ZERO_INDEX;
        // Setting an empty string also notifies any TextWatcher attached to promptInput.
        fragment.getBinding().promptInput.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
