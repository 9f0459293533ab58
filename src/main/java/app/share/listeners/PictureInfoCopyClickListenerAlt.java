/*
 * A click handler that copies the infoText text of a PaintConfigBinding through
 * PictureInfoView.copyText once ClickThrottle allows the click. Before copying, it records a copy
 * analytics event chosen by the page the picture info view came from. Apart from the binding and
 * field it reads, it behaves like PictureInfoCopyClickListener.
 */
package app.share.listeners;

import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.share.PictureInfoView;

import app.databinding.PaintConfigBinding;
import app.util.ClickThrottle;

import org.json.JSONException;

public final class PictureInfoCopyClickListenerAlt implements View.OnClickListener {

    public final PictureInfoView pictureInfoView;

    public final PaintConfigBinding binding;

    public PictureInfoCopyClickListenerAlt(PictureInfoView pictureInfoView, PaintConfigBinding binding) {
        this.pictureInfoView = pictureInfoView;
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        PictureInfoView pictureInfoView = this.pictureInfoView;
        PaintConfigBinding binding = this.binding;
        // An allowed click tracks, copies, reports and returns early, so the trailing hook call
        // below runs only for throttled clicks; each click reaches trackViewOnClick once.
        if (ClickThrottle.tryClick()) {
            // Only an exact match with the user fragment route gives the MinePage event; null or
            // any other fromPage gives the ResultPage event.
            if (TextUtils.equals(pictureInfoView.fromPage, "/home2/fragment/UserFragment")) {
                try {
                    // Never taken; keeps the JSONException handler compilable
                    if (false) {
                        throw (JSONException) null;
                    }
                    SensorsDataAPI.sharedInstance().track("MinePage_copy_click");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Never taken; keeps the JSONException handler compilable
                    if (false) {
                        throw (JSONException) null;
                    }
                    SensorsDataAPI.sharedInstance().track("ResultPage_copy_click");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            // Copies the text shown in infoText at the moment of the click.
            pictureInfoView.copyText(binding.infoText.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
