/*
 * Click handler for the preview screen's back control. It calls the activity's own onBackPressed,
 * then reports the click to the Sensors Data auto-track helper.
 */
package app.home.callback;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.home2.ResPreviewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {

    public final ResPreviewActivity activity;

    public BackClickListener(ResPreviewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ResPreviewActivity resPreviewActivity = this.activity;
        int i2 = ResPreviewActivity.defaultId;
        // A null activity fails here with NullPointerException, before any back navigation runs.
        Intrinsics.checkNotNullParameter(resPreviewActivity, "this$0");
        resPreviewActivity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
