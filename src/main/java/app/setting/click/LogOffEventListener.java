/*
 * Shared stateless listener held in INSTANCE. It posts a LogoutAccountEvent(true, null) on
 * EventBus's default bus so that subscribers handle the logout, and it keeps no reference to any
 * activity.
 */
package app.setting.click;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.setting.LogOffActivity;

import app.event.LogoutAccountEvent;
import org.greenrobot.eventbus.EventBus;

public final class LogOffEventListener implements View.OnClickListener {
    public static final LogOffEventListener INSTANCE = new LogOffEventListener();

    @Override
    public final void onClick(View view) {
        int defaultId = LogOffActivity.DEFAULT_ID;
        EventBus bus = EventBus.getDefault();
        bus.post(new LogoutAccountEvent(true, null));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
