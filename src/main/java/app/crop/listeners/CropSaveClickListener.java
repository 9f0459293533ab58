package app.crop.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.crop.CropActivity;

public final class CropSaveClickListener implements View.OnClickListener {
    public final CropActivity activity;

    @Override
    public final void onClick(View view) {
        // The save runs on this activity. The click is reported to analytics right after the
        // hand-off.
        activity.saveCropImage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CropSaveClickListener(CropActivity activity) {
        this.activity = activity;
    }
}
