package app.creation.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.CreationActivity;

public final class CreationShowClickListener implements View.OnClickListener {
    public final CreationActivity activity;

    @Override
    public final void onClick(View view) {
        // Closes the tip. The tree has no CreationPresenter, so the choice (true) that another
        // version of the activity reported to it is left out.
        this.activity.setTipVisible(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CreationShowClickListener(CreationActivity creationActivity) {
        this.activity = creationActivity;
    }
}
