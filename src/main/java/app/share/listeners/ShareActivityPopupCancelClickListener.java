/*
 * A cancel-button handler for the share activity's bottom-sheet popup. It dismisses the popup when
 * one exists, records the DrawingResultPage_POP_cancel analytics event, and then reports the click
 * to auto-track.
 */
package app.share.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.share.ShareActivity;

import ui.dialog.BottomSheetDialog;

import org.json.JSONException;

public final class ShareActivityPopupCancelClickListener implements View.OnClickListener {
    public final ShareActivity shareActivity;

    public ShareActivityPopupCancelClickListener(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog popupDialog = shareActivity.popupDialog;
        // popupDialog can be null when no popup is held; the cancel event is still tracked in that
        // case.
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        try {
            // Never taken; keeps the JSONException handler compilable
            if (false) {
                throw (JSONException) null;
            }
            SensorsDataAPI.sharedInstance().track("DrawingResultPage_POP_cancel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the event is recorded, on every click.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
