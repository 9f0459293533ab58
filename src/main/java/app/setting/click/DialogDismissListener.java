/*
 * Closes the bottom sheet it was built with; AccountExitListener wires it to the cancel label. No
 * throttle or tracking runs, so every tap dismisses at once.
 */
package app.setting.click;

import android.view.View;

import com.cydalin.aigc.pages.setting.SafeAndAccountActivity;

import kotlin.jvm.internal.Intrinsics;
import ui.dialog.BottomSheetDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public DialogDismissListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog dialog = this.dialog;
        int defaultViewId = SafeAndAccountActivity.defaultViewId;
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        dialog.dismiss();
    }
}
