/*
 * Ends delete mode for the activity's currently selected mantra. If there is one, its tag view,
 * when findTagView locates it, has its delete switch turned off, and the tag flow is rebuilt with
 * false. With no selected mantra, only the click is recorded.
 */
package app.mantra.anim;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity;
import com.cydalin.aigc.pages.mantra.MantraTagView;
import com.cydalin.process.bean.ICMantra;

import kotlin.jvm.internal.Intrinsics;

public final class ClearSelectionClickListener implements View.OnClickListener {
    public final MantraGeneratorActivity activity;

    public ClearSelectionClickListener(MantraGeneratorActivity mantraGeneratorActivity) {
        this.activity = mantraGeneratorActivity;
    }

    @Override
    public final void onClick(View view) {
        MantraGeneratorActivity mantraGeneratorActivity = this.activity;
        int defaultIndex = MantraGeneratorActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(mantraGeneratorActivity, "this$0");
        ICMantra mantra = mantraGeneratorActivity.selectedMantra;
        if (mantra != null) {
            Intrinsics.checkNotNull(mantra);
            // findTagView may return null, for example when no tag view holds this mantra. The
            // rebuild still runs in that case.
            MantraTagView findTagView = mantraGeneratorActivity.findTagView(mantra);
            if (findTagView != null) {
                findTagView.setDeleteSwitch(false);
            }
            mantraGeneratorActivity.rebuildTagFlow(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
