/*
 * Handles a tap on the plus control of a mantra row. For a selected mantra it raises the weighting
 * count by one, stores it, and passes the mantra to the owning binder's onItemSelected callback
 * when one is set. It then re-derives the enabled state of both buttons from the count. The
 * mantra, binder and buttons come from the constructor. An unselected mantra is left unchanged
 * apart from the button refresh and click tracking.
 */
package app.mantra.binder;

import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.process.bean.ICMantra;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MantraIncreaseClickListener implements View.OnClickListener {
    public MantraIncreaseClickListener(ICMantra icMantra, MantraGroupedBinder mantraGroupedBinder, ImageView addButton, ImageView removeButton) {
        this.mantra = icMantra;
        this.parent = mantraGroupedBinder;
        this.addButton = addButton;
        this.removeButton = removeButton;
    }

    public final ICMantra mantra;
    public final MantraGroupedBinder parent;
    public final ImageView addButton;
    public final ImageView removeButton;

    @Override
    public final void onClick(View view) {
        ICMantra icMantra = mantra;
        MantraGroupedBinder mantraGroupedBinder = parent;
        ImageView ivAdd = addButton;
        ImageView ivRemove = removeButton;
        Intrinsics.checkNotNullParameter(icMantra, "$icMantra");
        Intrinsics.checkNotNullParameter(mantraGroupedBinder, "this$0");
        Intrinsics.checkNotNullParameter(ivAdd, "$ivAdd");
        Intrinsics.checkNotNullParameter(ivRemove, "$ivRemove");
        if (icMantra.isSelect()) {
            // For example, count 3 gives 4, and magnitude 4 differs from 3, so 4 is stored. At
            // count 10 the sum 11 clamps to 10, which equals the current count, so nothing is
            // stored or reported.
            int weightingCount = icMantra.getWeightingCount() + 1;
            int abs = Math.abs(weightingCount);
            if (abs < 0) {
                abs = 0;
            } else if (abs > 10) {
                abs = 10;
            }
            if (abs != icMantra.getWeightingCount()) {
                icMantra.setWeightingCount(weightingCount);
                Function1<ICMantra, Unit> onItemSelected = mantraGroupedBinder.getOnItemSelected();
                if (onItemSelected != null) {
                    onItemSelected.invoke(icMantra);
                }
            }
        }
        // Add stays enabled below 10 and remove above -10. The states are evaluated after the
        // optional update, so they reflect the stored count.
        ivAdd.setEnabled(icMantra.getWeightingCount() < 10);
        ivRemove.setEnabled(icMantra.getWeightingCount() > -10);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
