/*
 * Handles the clear button of the text prompt. It sends a "TextAIPage_clear_click" analytics
 * event, empties the fragment's prompt field, and then reports the click to auto-tracking.
 */
package app.creating.listeners;

import android.view.View;
import android.widget.EditText;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.creation.fragment.creating.CreatingFragment;

public final class ClearTextClickListener implements View.OnClickListener {
    public final CreatingFragment fragment;

    @Override
    public final void onClick(View view) {
        SensorsDataAPI.sharedInstance().track("TextAIPage_clear_click");
        EditText editText = this.fragment.promptEditText;
        // The prompt field is read from the fragment on every click. When it is null, the edit is
        // skipped and only the two events are sent.
        if (editText != null) {
            editText.setText("");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ClearTextClickListener(CreatingFragment creatingFragment) {
        this.fragment = creatingFragment;
    }
}
