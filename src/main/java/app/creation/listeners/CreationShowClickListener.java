package app.creation.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.CreationActivity;

public final class CreationShowClickListener implements View.OnClickListener {
    public final CreationActivity activity;

    @Override
    public final void onClick(View view) {
        // The dialog closes even when no presenter is attached; the choice is then not reported.
        this.activity.showChoiceDialog(false);
        CreationPresenter presenter = this.activity.presenter;
        if (presenter != null) {
            // Passes true; the hide listener passes false for the same dialog.
            presenter.handleChoice(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CreationShowClickListener(CreationActivity creationActivity) {
        this.activity = creationActivity;
    }
}
