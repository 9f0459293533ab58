package app.demo;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import f.q.p;

import f.a.j.b;

import h.o.s.a.r.n.d1.n_2;

import test.CropTestActivity;
import test.CropTestActivity$onCreate$2$1;

/**
 * Opens the first crop sample by running the CropTestActivity$onCreate$2$1 block in the activity's
 * lifecycle scope. The other two crop buttons differ only in that block.
 */
public final class CropSampleOneClickListener implements View.OnClickListener {

    public final CropTestActivity activity;
    public final b pickLauncher;

    public CropSampleOneClickListener(CropTestActivity activity, b pickLauncher) {
        this.activity = activity;
        this.pickLauncher = pickLauncher;
    }

    @Override
    public final void onClick(View v) {
        // 在页面的生命周期作用域中启动协程
        n_2.b0(p.a(this.activity), null, null, new CropTestActivity$onCreate$2$1(this.activity, this.pickLauncher, null), 3, null);
        // Tracking runs after the launch call, so a click whose launch throws is not recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
