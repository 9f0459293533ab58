/*
 * Sends a tap on the back control to the activity's onBackPressed and then reports the click to
 * the analytics auto-tracker.
 */
package app.mantra.anim;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps only the activity whose back handling the tap triggers.
 */
public final class BackClickListener implements View.OnClickListener {
    public final MantraGeneratorActivity activity;

    public BackClickListener(MantraGeneratorActivity mantraGeneratorActivity) {
        this.activity = mantraGeneratorActivity;
    }

    @Override
    public final void onClick(View view) {
        MantraGeneratorActivity mantraGeneratorActivity = this.activity;
        int defaultIndex = MantraGeneratorActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(mantraGeneratorActivity, "this$0");
        mantraGeneratorActivity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
