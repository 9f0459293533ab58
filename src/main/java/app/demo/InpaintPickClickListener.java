package app.demo;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import f.a.j.b;

// 打开选图
public final class InpaintPickClickListener implements View.OnClickListener {

    public final b pickLauncher;

    public InpaintPickClickListener(b pickLauncher) {
        this.pickLauncher = pickLauncher;
    }

    @Override
    public final void onClick(View v) {
        this.pickLauncher.a("image/*", null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
