/*
 * Click handler for one work in the mine page's list, built with the page, the list item and its
 * WorkResource. In edit mode, a tap flips the item's selected flag and keeps the page's
 * selectedItems list in step. It then recomputes allSelected and refreshes the list. Outside edit
 * mode, it logs MinePage_Work_click and opens the share screen with the work. Taps refused by
 * ClickThrottle only reach the click report.
 */
package app.home.mine.listeners;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.data.WorkResource;

import org.json.JSONException;

import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class WorkItemClickListener implements View.OnClickListener {

    public final MinePage page;
    public final WorkItem item;
    public final WorkResource workResource;

    public WorkItemClickListener(MinePage minePage, WorkItem mineItem, WorkResource workResource) {
        this.page = minePage;
        this.item = mineItem;
        this.workResource = workResource;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MinePage minePage = this.page;
        WorkItem mineItem = this.item;
        WorkResource workResource = this.workResource;
        Intrinsics.checkNotNullParameter(minePage, "this$0");
        Intrinsics.checkNotNullParameter(mineItem, "$item");
        Intrinsics.checkNotNullParameter(workResource, "$workResource");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // isEditMode is read at tap time, so the same listener changes behaviour when the page
        // changes mode.
        if (minePage.isEditMode) {
            boolean z = mineItem.selected;
            mineItem.selected = !z;
            // The list follows the new flag value: true adds the item, false removes it.
            if (mineItem.selected) {
                minePage.selectedItems.add(mineItem);
            } else {
                minePage.selectedItems.remove(mineItem);
            }
            // allSelected compares the selection count with one less than the item count. With 6
            // items, selecting 5 sets it true and selecting 4 sets it false.
            minePage.allSelected = minePage.selectedItems.size() == minePage.items.size() - 1;
            // The page is refreshed only after both the flag and the selection list have changed.
            minePage.notifyDataSetChanged();
        } else {
            Intrinsics.checkNotNullParameter("MinePage_Work_click", "eventName");
            try {
                // makes the checked catch below legal
                if (false) {
                    throw (JSONException) null;
                }
                SensorsDataAPI.sharedInstance().track("MinePage_Work_click");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            // The navigation context is the top activity from ActivityUtils, not the page. The
            // work is passed as the picture_info serializable extra, and from names the user
            // fragment route.
            ARouter.getInstance().build("/share/ShareActivity").withString("from", "/home2/fragment/UserFragment")
                    .withSerializable("picture_info", workResource).navigation(ActivityUtils.getTopActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
