/*
 * Opens an image picker on click through the launcher it is given, then records the click for
 * analytics.
 */
package app.demo;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import androidx.activity.result.ActivityResultLauncher;

// 打开选图
public final class InpaintPickClickListener implements View.OnClickListener {

    public final ActivityResultLauncher pickLauncher;

    public InpaintPickClickListener(ActivityResultLauncher pickLauncher) {
        this.pickLauncher = pickLauncher;
    }

    @Override
    public final void onClick(View v) {
        this.pickLauncher.launch("image/*", null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
