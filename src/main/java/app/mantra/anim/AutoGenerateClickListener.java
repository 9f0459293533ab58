/*
 * Handles the auto-generate button on the mantra generator screen. In single-select mode it only
 * forwards the tap to the single-generate button. Otherwise it forwards the tap to the
 * multi-generate button and marks one random mantra in each group of the activity's mapData as
 * selected, or two for one named group. Each pick is matched by group name and tag text against
 * the grouped items in the tag sheet. Each match is selected in the activity and redrawn at its
 * adapter position, and an analytics event is sent.
 */
package app.mantra.anim;

import android.view.View;

import com.kunminx.linkage.bean.CustomGroupedItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity;
import com.cydalin.process.bean.ICMantra;

import app.databinding.MantraContentBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Random;

import org.json.JSONException;

/**
 * Holds the activity and its content binding so the click can reach the generate buttons, mapData
 * and groupedItems.
 */
public final class AutoGenerateClickListener implements View.OnClickListener {
    public final MantraGeneratorActivity activity;
    public final MantraContentBinding binding;

    public AutoGenerateClickListener(MantraGeneratorActivity mantraGeneratorActivity, MantraContentBinding mantraContentBinding) {
        this.activity = mantraGeneratorActivity;
        this.binding = mantraContentBinding;
    }

    @Override
    public final void onClick(View view) {
        MantraGeneratorActivity mantraGeneratorActivity = this.activity;
        MantraContentBinding mantraContentBinding = this.binding;
        int defaultIndex = MantraGeneratorActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(mantraGeneratorActivity, "this$0");
        Intrinsics.checkNotNullParameter(mantraContentBinding, "$this_apply");
        // When multi-select is off, only the single-generate button's click runs. There are no
        // random picks and no analytics event, just the auto-track record before returning.
        if (!mantraGeneratorActivity.allowMultiSelect) {
            mantraContentBinding.singleGenerateButton.performClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        mantraContentBinding.multiGenerateButton.performClick();
        for (String groupName : mantraGeneratorActivity.mapData.keySet()) {
            // A new Random is built for each group. nextInt(size) returns an index in 0..size-1
            // and throws IllegalArgumentException when a group's list is empty.
            Random random = new Random();
            // The group's list is fetched again before each use, and checkNotNull throws if the
            // key maps to null.
            List mantraList = mantraGeneratorActivity.mapData.get(groupName);
            Intrinsics.checkNotNull(mantraList);
            int size = mantraList.size();
            int pickIndex = random.nextInt(size);
            List selectList = mantraGeneratorActivity.mapData.get(groupName);
            Intrinsics.checkNotNull(selectList);
            ((ICMantra) selectList.get(pickIndex)).setSelect(true);
            List pickedList = mantraGeneratorActivity.mapData.get(groupName);
            Intrinsics.checkNotNull(pickedList);
            ICMantra mantra = (ICMantra) pickedList.get(pickIndex);
            ICMantra secondMantra = null;
            // this group gets a second, different random pick
            if (Intrinsics.areEqual(groupName, "\u5e38\u7528")) {
                int secondIndex = random.nextInt(size);
                // If the second draw hits the first index, it moves to the next index and wraps to
                // 0 at the end. With size 5 and pickIndex 4, secondIndex becomes 0; with pickIndex
                // 2, it becomes 3.
                if (secondIndex == pickIndex) {
                    secondIndex = pickIndex + 1;
                    if (pickIndex == size - 1) {
                        secondIndex = 0;
                    }
                }
                List secondList = mantraGeneratorActivity.mapData.get(groupName);
                Intrinsics.checkNotNull(secondList);
                secondMantra = (ICMantra) secondList.get(secondIndex);
            }
            // The last grouped item is left out of the scan. position counts from 0 over the
            // remaining items and is the index passed to notifyItemChanged.
            List subList = mantraGeneratorActivity.groupedItems.subList(0, mantraGeneratorActivity.groupedItems.size() - 1);
            int position = 0;
            for (Object element : subList) {
                int nextPosition = position + 1;
                // Guards the running index against int overflow before it is used.
                if (position < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                CustomGroupedItem customGroupedItem = (CustomGroupedItem) element;
                if (customGroupedItem instanceof CustomGroupedItem) {
                    ICMantra dataMantra = (ICMantra) ((CustomGroupedItem.ItemInfo) customGroupedItem.info).getT();
                    if ((dataMantra == null ? null : dataMantra.getGroupName()) != null) {
                        boolean matches = true;
                        // An item matches when its group name and tagZh both equal those of the
                        // first pick, or failing that those of the second pick. A null pick never
                        // matches.
                        if (mantra == null || !Intrinsics.areEqual(dataMantra.getGroupName(), mantra.getGroupName()) || !Intrinsics.areEqual(dataMantra.getTagZh(), mantra.getTagZh())) {
                            if (secondMantra == null || !Intrinsics.areEqual(dataMantra.getGroupName(), secondMantra.getGroupName()) || !Intrinsics.areEqual(dataMantra.getTagZh(), secondMantra.getTagZh())) {
                                matches = false;
                            }
                        }
                        if (matches) {
                            dataMantra.setSelect(true);
                            Intrinsics.checkNotNullExpressionValue(dataMantra, "dataMantra");
                            // The item is marked on the bean and also passed to setMantraSelected,
                            // and then only its own row is refreshed.
                            mantraGeneratorActivity.setMantraSelected(dataMantra, true);
                            mantraGeneratorActivity.getContentBinding().tagSheet.getSecondaryAdapter().notifyItemChanged(position);
                        }
                    }
                }
                position = nextPosition;
            }
        }
        try {
            String str = "TextGeneratePage_autoGenerate_click";
            Intrinsics.checkNotNullParameter(str, "eventName");
            // lets the checked JSONException be caught
            if (false) {
                throw (JSONException) null;
            }
            // The auto-generate event is recorded only on the multi-select path.
            SensorsDataAPI.sharedInstance().track(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
