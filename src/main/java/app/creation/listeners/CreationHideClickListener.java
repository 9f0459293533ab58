package app.creation.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.CreationActivity;

public final class CreationHideClickListener implements View.OnClickListener {
    public final CreationActivity activity;

    @Override
    public final void onClick(View view) {
        // Closes the tip. The tree has no CreationPresenter, so the choice (false) that another
        // version of the activity reported to it is left out.
        this.activity.setTipVisible(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CreationHideClickListener(CreationActivity creationActivity) {
        this.activity = creationActivity;
    }
}
