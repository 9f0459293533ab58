/*
 * Reshuffles the two suggestion labels. Each label gets a fresh string resource id from
 * RandomResPicker.pickRandom; the id is stored on the fragment and its text is shown in the
 * matching TextView. HintResetClickListener and HintClickListener later use these stored ids as
 * keys for the full prompt.
 */
package app.creating.listeners;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingFragment;

import app.home.item.RandomResPicker;

public final class RandomTextClickListener implements View.OnClickListener {
    public final TextView secondTextView;
    public final TextView firstTextView;
    public final CreatingFragment fragment;

    public RandomTextClickListener(CreatingFragment creatingFragment, TextView textView, TextView textView2) {
        this.fragment = creatingFragment;
        this.firstTextView = textView;
        this.secondTextView = textView2;
    }

    @Override
    public final void onClick(View view) {
        // The id is saved on the fragment before its text is shown. This keeps the label and the
        // field that the hint listeners read in step.
        this.fragment.firstSuggestionRes = RandomResPicker.pickRandom();
        this.firstTextView.setText(this.fragment.getResources().getString(this.fragment.firstSuggestionRes));
        this.fragment.secondSuggestionRes = RandomResPicker.pickRandom();
        this.secondTextView.setText(this.fragment.getResources().getString(this.fragment.secondSuggestionRes));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
