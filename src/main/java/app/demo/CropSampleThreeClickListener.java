package app.demo;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import f.q.p;

import f.a.j.b;

import h.o.s.a.r.n.d1.n_2;

import test.CropTestActivity;
import test.CropTestActivity$onCreate$3$1;

/**
 * Same as the other crop buttons, but it runs the CropTestActivity$onCreate$3$1 block with the
 * same activity and pickLauncher.
 */
public final class CropSampleThreeClickListener implements View.OnClickListener {

    public final CropTestActivity activity;
    public final b pickLauncher;


    public CropSampleThreeClickListener(CropTestActivity activity, b pickLauncher) {
        this.activity = activity;
        this.pickLauncher = pickLauncher;
    }

    @Override
    public final void onClick(View v) {
        // 在页面的生命周期作用域中启动协程
        n_2.b0(p.a(this.activity), null, null, new CropTestActivity$onCreate$3$1(this.activity, this.pickLauncher, null), 3, null);
        // Tracking runs after the launch call, so a click whose launch throws is not recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
