package app.demo;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import androidx.activity.result.ActivityResultLauncher;

import test.CropTestActivity;
import test.SquareCropAction;

/**
 * Same as the other crop buttons, but it runs SquareCropAction with the same activity and
 * pickLauncher.
 */
public final class CropSampleThreeClickListener implements View.OnClickListener {

    public final CropTestActivity activity;
    public final ActivityResultLauncher pickLauncher;


    public CropSampleThreeClickListener(CropTestActivity activity, ActivityResultLauncher pickLauncher) {
        this.activity = activity;
        this.pickLauncher = pickLauncher;
    }

    @Override
    public final void onClick(View v) {
        new SquareCropAction(this.activity, this.pickLauncher).run();
        // Tracking runs after the action, so a click whose action throws is not recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
