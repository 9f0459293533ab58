/*
 * Click handler that closes the dialog it was built with and then reports the click.
 * RedeemClickListener attaches it to the redeem dialog's binding.
 */
package app.home.mine.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import android.app.Dialog;
import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener(Dialog baseDialog) {
        this.dialog = baseDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog baseDialog = this.dialog;
        // A null dialog fails here with NullPointerException before dismiss.
        Intrinsics.checkNotNullParameter(baseDialog, "$this_apply");
        baseDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
