/*
 * Clears every selected mantra tag at once. Each tag view in selectedTagViews has its mantra
 * deselected, and then the list, the input box's child views, the selection hint and the primary
 * adapter are reset in that order before an analytics event is sent. With no selected tags, the
 * tap only produces the auto-track record.
 */
package app.mantra.anim;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity;
import com.cydalin.aigc.pages.mantra.MantraTagView;
import com.cydalin.process.bean.ICMantra;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

public final class ClearAllClickListener implements View.OnClickListener {
    public final MantraGeneratorActivity activity;

    public ClearAllClickListener(MantraGeneratorActivity mantraGeneratorActivity) {
        this.activity = mantraGeneratorActivity;
    }

    @Override
    public final void onClick(View view) {
        MantraGeneratorActivity mantraGeneratorActivity = this.activity;
        int defaultIndex = MantraGeneratorActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(mantraGeneratorActivity, "this$0");
        if (mantraGeneratorActivity.selectedTagViews.size() > 0) {
            // Mantras are deselected while selectedTagViews still holds the views. The list is
            // cleared only after the loop, so it is not changed while being iterated. Each tag
            // view must carry a mantra, or checkNotNull throws.
            for (MantraTagView tagView : mantraGeneratorActivity.selectedTagViews) {
                ICMantra mantra = tagView.getIcMantra();
                Intrinsics.checkNotNull(mantra);
                mantraGeneratorActivity.deselectMantra(mantra);
            }
            mantraGeneratorActivity.selectedTagViews.clear();
            // Emptying the input box keeps it in step with the now-empty selection list before the
            // hint and adapter are refreshed.
            mantraGeneratorActivity.getContentBinding().inputBox.removeAllViews();
            mantraGeneratorActivity.updateSelectionHint();
            mantraGeneratorActivity.refreshPrimaryAdapter();
            try {
                Intrinsics.checkNotNullParameter("TextGeneratePage_inputBox_clearall", "eventName");
                // lets the checked JSONException be caught
                if (false) {
                    throw (JSONException) null;
                }
                SensorsDataAPI.sharedInstance().track("TextGeneratePage_inputBox_clearall");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
