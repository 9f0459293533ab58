/*
 * Forwards a tap on a tag view to the view's delete callback together with its mantra, if a
 * callback is set. Without one, only the analytics click is recorded.
 */
package app.mantra.anim;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.mantra.MantraTagView;
import com.cydalin.process.bean.ICMantra;

import kotlin.jvm.internal.Intrinsics;

public final class TagClickListener implements View.OnClickListener {
    public final MantraTagView tagView;

    public TagClickListener(MantraTagView mantraTagView) {
        this.tagView = mantraTagView;
    }

    @Override
    public final void onClick(View view) {
        MantraTagView mantraTagView = this.tagView;
        int defaultInt = MantraTagView.defaultInt;
        Intrinsics.checkNotNullParameter(mantraTagView, "this$0");
        kotlin.jvm.functions.Function1 callback = mantraTagView.getDeleteCallback();
        if (callback != null) {
            ICMantra icMantra = mantraTagView.getIcMantra();
            // A set callback requires the tag view to hold a mantra, and checkNotNull throws
            // otherwise.
            Intrinsics.checkNotNull(icMantra);
            callback.invoke(icMantra);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
