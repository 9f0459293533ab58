package app.demo;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import androidx.activity.result.ActivityResultLauncher;

import test.CropTestActivity;
import test.PortraitCropAction;

/**
 * Opens the first crop sample by running PortraitCropAction. The other two crop buttons differ
 * only in that action.
 */
public final class CropSampleOneClickListener implements View.OnClickListener {

    public final CropTestActivity activity;
    public final ActivityResultLauncher pickLauncher;

    public CropSampleOneClickListener(CropTestActivity activity, ActivityResultLauncher pickLauncher) {
        this.activity = activity;
        this.pickLauncher = pickLauncher;
    }

    @Override
    public final void onClick(View v) {
        new PortraitCropAction(this.activity, this.pickLauncher).run();
        // Tracking runs after the action, so a click whose action throws is not recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
