/*
 * Handles the download button on the batch page. A throttled tap logs a batch-download event. If
 * any items are selected, it logs a save event and launches SaveResourceKt.saveResource as a
 * coroutine on the IO dispatcher, inside the adapter's scope. Because launch returns at once, the
 * tap handler finishes before the save does. Cancelling the adapter's scope also cancels the save.
 */
package app.home.user.listener;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.home2.adapter.SaveResourceKt;
import com.cydalin.aigc.pages.home2.fragment.UserFragment;

import app.core.AppContext;
import app.util.ClickThrottle;
import app.util.ToastUtils;
import app.home.mine.listeners.MinePage;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONException;
import com.cydalin.aigc.R;

public final class BatchDownloadClickListener implements View.OnClickListener {
    public final UserFragment fragment;

    public BatchDownloadClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UserFragment fragment = this.fragment;
        UserFragment.Companion companion = UserFragment.Companion;
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            try {
                // lets the checked JSONException be caught
                if (false) {
                    throw (JSONException) null;
                }
                SensorsDataAPI.sharedInstance().track("MinePage_batchPage_download");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With nothing selected, a toast asks the user to choose an item, and only the first
            // event is sent.
            if (fragment.getAdapter().selectedItems.isEmpty()) {
                ToastUtils.showToastRes(AppContext.INSTANCE.getContext(), R.string.str_choose_item_first);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            } else {
                // saveResource receives this adapter, so it works from the adapter's own state
                // rather than from the fragment.
                MinePage adapter = fragment.getAdapter();
                try {
                    // lets the checked JSONException be caught
                    if (false) {
                        throw (JSONException) null;
                    }
                    SensorsDataAPI.sharedInstance().track("MinePage_Workpage_save");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The save itself is done by saveResource, started in adapter.scope.
                // The click is tracked right after starting it.
                BuildersKt.launch(adapter.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> SaveResourceKt.saveResource(adapter, continuation));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
    }
}
