package app.inpaint;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.inpaint.InpaintEditActivity;

import app.databinding.InpaintEditBinding;

import h.k.b.g_2;

public final class ClearClickListener implements View.OnClickListener {
    public final InpaintEditActivity activity;

    public ClearClickListener(InpaintEditActivity inpaintEditActivity) {
        this.activity = inpaintEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InpaintEditActivity inpaintEditActivity = this.activity;
        // binding is read and null-checked twice, before and after animationView.c(). Only a click
        // that completes both steps is auto-tracked.
        InpaintEditBinding inpaintEditBinding = inpaintEditActivity.binding;
        if (inpaintEditBinding != null) {
            inpaintEditBinding.animationView.c();
            InpaintEditBinding inpaintEditBinding2 = inpaintEditActivity.binding;
            if (inpaintEditBinding2 != null) {
                inpaintEditBinding2.overlay.setVisibility(8);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // throw null raises NullPointerException if g_2.m returns, which ends the click
            // untracked.
            g_2.m("mBinding");
            throw null;
        }
        g_2.m("mBinding");
        throw null;
    }
}
