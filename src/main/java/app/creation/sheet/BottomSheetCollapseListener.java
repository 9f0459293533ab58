/*
 * Click handler that collapses the stick-figure edit fragment's bottom sheet and then reports the
 * click to Sensors analytics. When the fragment has no sheet behavior yet, only the click is
 * reported.
 */
package app.creation.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment;

public final class BottomSheetCollapseListener implements View.OnClickListener {
    public final StickPaintEditFragment fragment;

    @Override
    public final void onClick(View view) {
        BottomSheetBehavior<View> sheetBehavior = fragment.sheetBehavior;
        if (sheetBehavior != null) {
            // State 4 is BottomSheetBehavior.STATE_COLLAPSED.
            sheetBehavior.setState(4);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public BottomSheetCollapseListener(StickPaintEditFragment fragment) {
        this.fragment = fragment;
    }
}
