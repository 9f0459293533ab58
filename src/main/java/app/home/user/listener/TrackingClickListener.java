/*
 * A shared click listener whose only effect is reporting the tap to the Sensors Data auto-tracker,
 * so a view gets click tracking with no other action.
 */
package app.home.user.listener;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.home2.fragment.UserFragment;

public final class TrackingClickListener implements View.OnClickListener{
    /**
     * The listener holds no state, so one instance serves every view.
     */
    public static final TrackingClickListener instance = new TrackingClickListener();

    @Override
    public final void onClick(View view) {
        UserFragment.Companion companion = UserFragment.Companion;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
