/*
 * Empties the edit field held by an EditFieldBinding when a tap passes ClickThrottle; a rejected
 * tap leaves the text unchanged. Either way the view is reported to autotracking.
 */
package app.setting.click;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.setting.UserInfoActivity;

import app.databinding.EditFieldBinding;
import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

public final class ClearTextListener implements View.OnClickListener {
    public final EditFieldBinding binding;

    public ClearTextListener(EditFieldBinding editFieldBinding) {
        this.binding = editFieldBinding;
    }

    @Override
    public final void onClick(View view) {
        EditFieldBinding fieldBinding = this.binding;
        int defaultViewId = UserInfoActivity.defaultViewId;
        Intrinsics.checkNotNullParameter(fieldBinding, "$this_apply");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            // Clears only this binding's editText, so other fields on the screen keep their text.
            fieldBinding.editText.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
