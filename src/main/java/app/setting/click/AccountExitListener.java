/*
 * Asks for logout confirmation. A throttled tap tracks "Account_exit", then builds a bottom sheet
 * from the LabelTripleBinding layout with a title, a confirm label wired to LogOutConfirmListener
 * and a cancel label wired to DialogDismissListener. Both listeners hold this same dialog
 * instance, so either choice closes the sheet, and only the confirm path starts logout.
 */
package app.setting.click;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.setting.SafeAndAccountActivity;

import org.json.JSONException;

import app.databinding.LabelTripleBinding;
import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;
import ui.dialog.BottomSheetDialog;
import com.cydalin.aigc.R;

public final class AccountExitListener implements View.OnClickListener {
    public final SafeAndAccountActivity activity;

    public AccountExitListener(SafeAndAccountActivity safeAndAccountActivity) {
        this.activity = safeAndAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        SafeAndAccountActivity safeAndAccountActivity = this.activity;
        int defaultViewId = SafeAndAccountActivity.defaultViewId;
        Intrinsics.checkNotNullParameter(safeAndAccountActivity, "this$0");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intrinsics.checkNotNullParameter("Account_exit", "eventName");
        try {
            // lets the JSONException catch below compile
            if (false) {
                throw (JSONException) null;
            }
            SensorsDataAPI.sharedInstance().track("Account_exit");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // The sheet height is the R.dimen.dp_280 resource converted to pixels for the current
        // display; the last argument is passed as 0.
        BottomSheetDialog dialog = new BottomSheetDialog(safeAndAccountActivity, safeAndAccountActivity.getResources().getDimensionPixelSize(R.dimen.dp_280), 0);
        // Inflated with a null parent and attach false, so the root is not added anywhere yet;
        // setContentView below places it in the dialog.
        LabelTripleBinding viewBinding = LabelTripleBinding.inflate(dialog.getLayoutInflater(), null, false);
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(layoutInflater, null, false)");
        ConstraintLayout root = viewBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        dialog.setContentView(root);
        // textView3 serves as the title, textView2 as the confirm action and textView as the
        // cancel action.
        viewBinding.textView3.setText(R.string.str_logout_title);
        TextView textView = viewBinding.textView2;
        textView.setText(R.string.str_confirm_logout);
        textView.setOnClickListener(new LogOutConfirmListener(dialog));
        TextView textView2 = viewBinding.textView;
        textView2.setText(R.string.str_cancel);
        textView2.setOnClickListener(new DialogDismissListener(dialog));
        // Shown only after both labels have their listeners, so no label can be tapped before it
        // is wired.
        dialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
