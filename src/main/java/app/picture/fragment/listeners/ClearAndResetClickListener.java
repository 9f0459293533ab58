/*
 * On a click that passes ClickThrottle, empties the fragment binding's container and then calls
 * initPhoneSelectView to set the screen up again.
 */
package app.picture.fragment.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.fragment.picture.PictureFragment;

import app.util.ClickThrottle;

public final class ClearAndResetClickListener implements View.OnClickListener {
    public final PictureFragment fragment;

    public ClearAndResetClickListener(PictureFragment pictureFragment) {
        this.fragment = pictureFragment;
    }

    @Override
    public final void onClick(View view) {
        PictureFragment pictureFragment = this.fragment;
        // Both branches report the click to auto-tracking, but only a click that passes the
        // throttle touches the views.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            int defaultIndex = PictureFragment.DEFAULT_INDEX;
            // The container is emptied before initPhoneSelectView runs, so the old views are gone
            // by the time that call starts.
            pictureFragment.getBinding().container.removeAllViews();
            pictureFragment.initPhoneSelectView();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
