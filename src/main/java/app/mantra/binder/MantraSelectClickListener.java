/*
 * Toggles a mantra's selection when its row is tapped and restyles the row to match. Selecting
 * sets the background's selected state and loads the selected images into the add, remove and two
 * tag views. Deselecting clears those images, resets the weighting count to 0 and re-enables both
 * buttons. Either way, the owning binder's onItemSelected callback, when set, then receives the
 * mantra, so it sees the new selection state and count. All views and the binder are supplied
 * through the constructor.
 */
package app.mantra.binder;

import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.R;
import com.cydalin.process.bean.ICMantra;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MantraSelectClickListener implements View.OnClickListener {
    public MantraSelectClickListener(ICMantra icMantra, ImageView rootBg, ImageView addButton, ImageView removeButton, ImageView detailTag, ImageView detailBgTag, MantraGroupedBinder mantraGroupedBinder) {
        this.mantra = icMantra;
        this.rootBg = rootBg;
        this.addButton = addButton;
        this.removeButton = removeButton;
        this.detailTag = detailTag;
        this.detailBgTag = detailBgTag;
        this.parent = mantraGroupedBinder;
    }

    public final ICMantra mantra;
    public final ImageView rootBg;
    public final ImageView addButton;
    public final ImageView removeButton;
    public final ImageView detailTag;
    public final ImageView detailBgTag;
    public final MantraGroupedBinder parent;

    @Override
    public final void onClick(View view) {
        ICMantra icMantra = mantra;
        ImageView ivRootBg = rootBg;
        ImageView ivAdd = addButton;
        ImageView ivRemove = removeButton;
        ImageView ivDetailTag = detailTag;
        ImageView ivDetailBgTag = detailBgTag;
        MantraGroupedBinder mantraGroupedBinder = parent;
        Intrinsics.checkNotNullParameter(icMantra, "$icMantra");
        Intrinsics.checkNotNullParameter(ivRootBg, "$ivRootBg");
        Intrinsics.checkNotNullParameter(ivAdd, "$ivAdd");
        Intrinsics.checkNotNullParameter(ivRemove, "$ivRemove");
        Intrinsics.checkNotNullParameter(ivDetailTag, "$ivDetailTag");
        Intrinsics.checkNotNullParameter(ivDetailBgTag, "$ivDetailBgTag");
        Intrinsics.checkNotNullParameter(mantraGroupedBinder, "this$0");
        // The flag is flipped first, and the branch below reads the new value, so a selected
        // mantra ends up deselected and the reverse.
        icMantra.setSelect(!icMantra.isSelect());
        if (icMantra.isSelect()) {
            ivRootBg.setSelected(true);
            ivAdd.setImageResource(R.drawable.ic_selected_add);
            ivRemove.setImageResource(R.drawable.ic_selected_remove);
            ivDetailTag.setImageResource(R.drawable.bg_selected_mantra_tag);
            ivDetailBgTag.setImageResource(R.drawable.ic_selected_mantra_tag_bg);
        } else {
            ivRootBg.setSelected(false);
            ivAdd.setImageDrawable(null);
            ivRemove.setImageDrawable(null);
            ivDetailTag.setImageDrawable(null);
            ivDetailBgTag.setImageDrawable(null);
            // Deselecting discards any weighting. Count 0 lies inside the range where the add and
            // remove listeners would enable both buttons, so both are enabled here to match.
            icMantra.setWeightingCount(0);
            ivAdd.setEnabled(true);
            ivRemove.setEnabled(true);
        }
        // Runs on both branches, after the count reset, so the callback observes the final state
        // of the mantra.
        Function1<ICMantra, Unit> onItemSelected = mantraGroupedBinder.getOnItemSelected();
        if (onItemSelected != null) {
            onItemSelected.invoke(icMantra);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
