/*
 * Returns the chosen mantras to the caller. When at least one tag is selected, their mantras are
 * collected in order into an ArrayList and put in a result Intent under mantra_list_data. That
 * Intent is set as the result with code -1, and the screen is left through onBackPressed.
 */
package app.mantra.anim;

import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity;
import com.cydalin.aigc.pages.mantra.MantraTagView;
import com.cydalin.process.bean.ICMantra;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ConfirmClickListener implements View.OnClickListener {
    public final MantraGeneratorActivity activity;

    public ConfirmClickListener(MantraGeneratorActivity mantraGeneratorActivity) {
        this.activity = mantraGeneratorActivity;
    }

    @Override
    public final void onClick(View view) {
        MantraGeneratorActivity mantraGeneratorActivity = this.activity;
        int defaultIndex = MantraGeneratorActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(mantraGeneratorActivity, "this$0");
        // With nothing selected, the screen stays open and no result is set.
        if (mantraGeneratorActivity.selectedTagViews.size() > 0) {
            ArrayList arrayList = new ArrayList();
            for (MantraTagView value : mantraGeneratorActivity.selectedTagViews) {
                ICMantra mantra = value.getIcMantra();
                // Every selected tag view must carry a mantra, or checkNotNull throws before any
                // result is set.
                Intrinsics.checkNotNull(mantra);
                arrayList.add(mantra);
            }
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("mantra_list_data", arrayList);
            // -1 is Activity.RESULT_OK. setResult is called before onBackPressed so the result is
            // in place if the back handling finishes the activity.
            mantraGeneratorActivity.setResult(-1, intent);
            mantraGeneratorActivity.onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
