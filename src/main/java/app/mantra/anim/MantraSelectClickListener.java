/*
 * On tap, asks the activity to load mantra data and hands it the stored callback, then records the
 * click for analytics auto-tracking.
 */
package app.mantra.anim;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity;

public final class MantraSelectClickListener implements View.OnClickListener {
    /**
     * A zero-argument function passed unchanged to loadMantraData. Whether and when it runs is
     * decided by that method.
     */
    public final kotlin.jvm.functions.Function0 callback;
    public final MantraGeneratorActivity activity;

    public MantraSelectClickListener(MantraGeneratorActivity mantraGeneratorActivity, kotlin.jvm.functions.Function0 callback) {
        this.activity = mantraGeneratorActivity;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        MantraGeneratorActivity mantraGeneratorActivity = this.activity;
        kotlin.jvm.functions.Function0 onLoaded = this.callback;
        int defaultIndex = MantraGeneratorActivity.DEFAULT_INDEX;
        mantraGeneratorActivity.loadMantraData(onLoaded);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
