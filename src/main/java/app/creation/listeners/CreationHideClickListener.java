package app.creation.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.CreationActivity;

public final class CreationHideClickListener implements View.OnClickListener {
    public final CreationActivity activity;

    @Override
    public final void onClick(View view) {
        // The dialog closes even when no presenter is attached; the choice is then not reported.
        this.activity.showChoiceDialog(false);
        CreationPresenter presenter = this.activity.presenter;
        if (presenter != null) {
            // Passes false; the show listener passes true for the same dialog.
            presenter.handleChoice(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CreationHideClickListener(CreationActivity creationActivity) {
        this.activity = creationActivity;
    }
}
