/*
 * Forwards a tap on the previous control to its InpaintEditActivity, then reports the click to
 * auto-tracking.
 */
package app.inpaint;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.inpaint.InpaintEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PreviousClickListener implements View.OnClickListener {
    public final InpaintEditActivity activity;

    public PreviousClickListener(InpaintEditActivity inpaintEditActivity) {
        this.activity = inpaintEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InpaintEditActivity inpaintEditActivity = this.activity;
        int defaultState = InpaintEditActivity.DEFAULT_STATE;
        // A null activity makes this check throw before the handler runs, so the click is not
        // tracked.
        Intrinsics.checkNotNullParameter(inpaintEditActivity, "this$0");
        // The click's work lives in InpaintEditActivity.onPreviousClick(). This method only calls it
        // and then auto-tracks.
        inpaintEditActivity.onPreviousClick();
        // Reached only when onPreviousClick returns normally; if it throws, the click goes
        // untracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
