package app.crop.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.crop.CropActivity;
import com.cydalin.aigc.pages.crop.CropActivity$saveCropImage$1;

import f.q.p;

import h.o.s.a.r.n.d1.n_2;

import i.a.i0;

public final class CropSaveClickListener implements View.OnClickListener {
    public final CropActivity activity;

    @Override
    public final void onClick(View view) {
        // The save block is given this activity. The click is reported to analytics right after
        // the hand-off.
        n_2.b0(p.a(activity), i0.b_3, null, new CropActivity$saveCropImage$1(activity, null), 2, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CropSaveClickListener(CropActivity activity) {
        this.activity = activity;
    }
}
