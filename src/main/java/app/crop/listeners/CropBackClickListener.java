/*
 * Click handler that forwards a tap on the crop screen's back control to the activity's back
 * handling and then reports the click to analytics.
 */
package app.crop.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.crop.CropActivity;

public final class CropBackClickListener implements View.OnClickListener {
    public final CropActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CropBackClickListener(CropActivity activity) {
        this.activity = activity;
    }
}
