package app.inpaint;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.inpaint.InpaintEditActivity;
import com.cydalin.aigc.pages.inpaint.InpaintEditActivity$onConfirmClick$1;

import f.q.p;

import h.k.b.g_2;

import h.o.s.a.r.n.d1.n_2;

/**
 * Keeps a strong reference to the activity, which stays reachable for as long as this listener
 * does.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final InpaintEditActivity activity;

    public ConfirmClickListener(InpaintEditActivity inpaintEditActivity) {
        this.activity = inpaintEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InpaintEditActivity inpaintEditActivity = this.activity;
        int defaultState = InpaintEditActivity.DEFAULT_STATE;
        g_2.f(inpaintEditActivity, "this$0");
        // The click's work lives in InpaintEditActivity$onConfirmClick$1. This method only hands
        // it to n_2.b0 and then auto-tracks.
        n_2.b0(p.a(inpaintEditActivity), null, null, new InpaintEditActivity$onConfirmClick$1(inpaintEditActivity, null), 3, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
