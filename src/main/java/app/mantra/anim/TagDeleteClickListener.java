/*
 * Flips a tag view's delete switch to the opposite of its current getMIsSelect value. If the view
 * then reports getMIsSelect as true, its mantra is passed to the select callback.
 */
package app.mantra.anim;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.mantra.MantraTagView;
import com.cydalin.process.bean.ICMantra;

import kotlin.jvm.internal.Intrinsics;

public final class TagDeleteClickListener implements View.OnClickListener {
    public final MantraTagView tagView;

    public TagDeleteClickListener(MantraTagView mantraTagView) {
        this.tagView = mantraTagView;
    }

    @Override
    public final void onClick(View view) {
        MantraTagView mantraTagView = this.tagView;
        int defaultInt = MantraTagView.defaultInt;
        Intrinsics.checkNotNullParameter(mantraTagView, "this$0");
        mantraTagView.setDeleteSwitch(!mantraTagView.getMIsSelect());
        // The check reads the state after setDeleteSwitch, not the value read before it. The
        // callback therefore follows whatever the switch call left in place.
        if (mantraTagView.getMIsSelect()) {
            kotlin.jvm.functions.Function1 callback = mantraTagView.getSelectCallback();
            if (callback != null) {
                ICMantra icMantra = mantraTagView.getIcMantra();
                Intrinsics.checkNotNull(icMantra);
                callback.invoke(icMantra);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
