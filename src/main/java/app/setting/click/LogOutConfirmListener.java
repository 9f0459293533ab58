/*
 * Confirms logout from the bottom sheet built in AccountExitListener. It asks
 * WsLoginCenterLauncher to log out with a LogoutCallback bound to the LoginManager instance, then
 * closes the sheet.
 */
package app.setting.click;

import android.view.View;

import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher;
import com.cydalin.aigc.pages.setting.SafeAndAccountActivity;
import com.cydalin.common.login.LoginManager;

import java.util.Objects;

import app.logout.LogoutCallback;
import kotlin.jvm.internal.Intrinsics;
import ui.dialog.BottomSheetDialog;

public final class LogOutConfirmListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public LogOutConfirmListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog dialog = this.dialog;
        int defaultViewId = SafeAndAccountActivity.defaultViewId;
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        LoginManager.Companion companion = LoginManager.Companion;
        LoginManager manager = LoginManager.Companion.getInstance();
        // Throws NullPointerException if getInstance returned null, before any logout starts.
        Objects.requireNonNull(manager);
        WsLoginCenterLauncher.Companion.getInstance().logOut(new LogoutCallback(manager, null));
        // Dismissed right after the logOut call, so the sheet closes without waiting for the
        // callback.
        dialog.dismiss();
    }
}
