/*
 * Opens the mantra generator screen through ARouter after passing a click throttle, and hides a
 * guide view on the way. The fragment's editMode and mantra list go along as extras, and the
 * screen is started for result from the hosting activity with request code 4097.
 */
package app.creation.sheet;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.fragment.stickfigure.StickPaintEditFragment;

import java.util.ArrayList;

import app.util.ClickThrottle;
import app.util.SharedPrefs;

public final class MantraGuideClickListener implements View.OnClickListener {
    public final StickPaintEditFragment fragment;

    public MantraGuideClickListener(StickPaintEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        var fragment = this.fragment;
        int initialValue = StickPaintEditFragment.ZERO_INDEX;
        // A throttled tap is only reported to the autotracker and does nothing else.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        } else {
            if (fragment.getBinding().mantraGuide.getVisibility() == 0) {
                // 0 and 8 are View.VISIBLE and View.GONE; hiding the guide also stores false under
                // sp_show_mantra_guide.
                fragment.getBinding().mantraGuide.setVisibility(8);
                SharedPrefs.INSTANCE.putValue("sp_show_mantra_guide", Boolean.FALSE);
            }
            // mantraList is cast to a raw ArrayList for the extra, so it must be an ArrayList or
            // the cast throws.
            ARouter.getInstance().build("/mantra/MantraGeneratorActivity").withString("from_page", fragment.editMode).withParcelableArrayList("mantra_list_data", (ArrayList) fragment.mantraList).navigation(fragment.requireActivity(), 4097);
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }
}
