/*
 * Fills the prompt field with the full prompt text tied to the second suggestion on the page. The
 * fragment's secondSuggestionRes string id is the key into RandomResPicker.promptMap. The value
 * stored under that key is the resource id of the text to insert.
 */
package app.creating.listeners;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingFragment;

import app.home.item.RandomResPicker;

public final class HintClickListener implements View.OnClickListener {
    public final CreatingFragment fragment;

    public HintClickListener(CreatingFragment creatingFragment) {
        this.fragment = creatingFragment;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.fragment.promptEditText;
        if (editText != null) {
            Resources resources = this.fragment.getResources();
            // The key is the same field that RandomTextClickListener writes when it reshuffles the
            // labels, so the inserted text follows the label now shown.
            Integer promptRes = RandomResPicker.promptMap.get(this.fragment.secondSuggestionRes);
            editText.setText(resources.getString(promptRes != null ? promptRes.intValue() : 0));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
