/*
 * Handles the delete button on the batch page. A throttled tap logs an analytics event. If nothing
 * is selected in the fragment's adapter, a toast asks the user to pick items first. Otherwise a
 * ConfirmDialog opens, and its DeleteConfirmListener receives the fragment and the tapped view for
 * the confirmed action. This listener only reads the selection and never changes it.
 */
package app.home.user.listener;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.home2.fragment.UserFragment;

import app.core.AppContext;
import app.util.ClickThrottle;
import app.util.ToastUtils;
import app.policy.ConfirmDialog;

import org.json.JSONException;
import com.cydalin.aigc.R;

public final class BatchDeleteClickListener implements View.OnClickListener {
    public final UserFragment fragment;

    public BatchDeleteClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UserFragment fragment = this.fragment;
        UserFragment.Companion companion = UserFragment.Companion;
        // When ClickThrottle.tryClick returns false, rapid repeat taps are dropped. Every path,
        // throttled or not, still reports the click to the auto-tracker.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            try {
                // lets the checked JSONException be caught
                if (false) {
                    throw (JSONException) null;
                }
                SensorsDataAPI.sharedInstance().track("MinePage_batchPage_delete");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (fragment.getAdapter().selectedItems.isEmpty()) {
                ToastUtils.showToastRes(AppContext.INSTANCE.getContext(), R.string.str_choose_item_first);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            } else {
                Context context = fragment.getContext();
                // A detached fragment has no context, so no dialog appears, but the click is still
                // tracked.
                if (context != null) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(context, null, null, null);
                    confirmDialog.setListener(new DeleteConfirmListener(fragment, view));
                    confirmDialog.show(0.0F, 0.73F);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
    }
}
