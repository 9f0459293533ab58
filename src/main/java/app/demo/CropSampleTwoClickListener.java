package app.demo;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import androidx.activity.result.ActivityResultLauncher;

import test.CropTestActivity;
import test.LandscapeCropAction;

/**
 * Same as the first crop button, but it runs LandscapeCropAction. Both pass the shared
 * pickLauncher to the action.
 */
public final class CropSampleTwoClickListener implements View.OnClickListener {

    public final CropTestActivity activity;
    public final ActivityResultLauncher pickLauncher;

    public CropSampleTwoClickListener(CropTestActivity activity, ActivityResultLauncher pickLauncher) {
        this.activity = activity;
        this.pickLauncher = pickLauncher;
    }

    @Override
    public final void onClick(View v) {
        new LandscapeCropAction(this.activity, this.pickLauncher).run();
        // Tracking runs after the action, so a click whose action throws is not recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
