/*
 * A click handler that copies the labelFour text of a MainEditBinding through
 * PictureInfoView.copyText. It runs only after ClickThrottle allows the click, and it records a
 * copy analytics event whose name depends on the page the picture info view was opened from.
 */
package app.share.listeners;

import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.share.PictureInfoView;

import app.databinding.MainEditBinding;
import app.util.ClickThrottle;

import org.json.JSONException;

public final class PictureInfoCopyClickListener implements View.OnClickListener {
    public final PictureInfoView pictureInfoView;
    public final MainEditBinding $binding;

    public PictureInfoCopyClickListener(PictureInfoView pictureInfoView, MainEditBinding mainEditBinding) {
        this.pictureInfoView = pictureInfoView;
        this.$binding = mainEditBinding;
    }

    @Override
    public final void onClick(View view) {
        PictureInfoView pictureInfoView = this.pictureInfoView;
        MainEditBinding mainEditBinding = this.$binding;
        // A rejected click copies nothing and records no copy event, but the auto-track hook still
        // runs before returning.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The user fragment route gives the MinePage event; any other fromPage value, including
        // null, gives the ResultPage event.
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
        // The label text is read at click time, so it copies whatever the label currently shows.
        pictureInfoView.copyText(mainEditBinding.labelFour.getText().toString());
        // Reached only on the allowed path, so each click hits trackViewOnClick exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
