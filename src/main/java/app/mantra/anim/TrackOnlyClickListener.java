/*
 * A click listener that only reports the tap to the analytics auto-tracker. It keeps no state, so
 * one shared instance can serve any number of views.
 */
package app.mantra.anim;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity;

public final class TrackOnlyClickListener implements View.OnClickListener {
    public static final TrackOnlyClickListener instance = new TrackOnlyClickListener();

    @Override
    public final void onClick(View view) {
        int defaultIndex = MantraGeneratorActivity.DEFAULT_INDEX;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
