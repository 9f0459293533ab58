package app.inpaint;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.inpaint.InpaintEditActivity;

import app.databinding.InpaintEditBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ClearClickListener implements View.OnClickListener {
    public final InpaintEditActivity activity;

    public ClearClickListener(InpaintEditActivity inpaintEditActivity) {
        this.activity = inpaintEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InpaintEditActivity inpaintEditActivity = this.activity;
        // binding is read and null-checked twice, before and after cancelAnimation(). Only a click
        // that completes both steps is auto-tracked.
        InpaintEditBinding inpaintEditBinding = inpaintEditActivity.binding;
        if (inpaintEditBinding != null) {
            inpaintEditBinding.animationView.cancelAnimation();
            InpaintEditBinding inpaintEditBinding2 = inpaintEditActivity.binding;
            if (inpaintEditBinding2 != null) {
                inpaintEditBinding2.overlay.setVisibility(8);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // throw null raises NullPointerException if throwUninitializedPropertyAccessException returns, which ends the click
            // untracked.
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }
}
