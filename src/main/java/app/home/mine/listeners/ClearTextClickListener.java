/*
 * Click handler for the redeem dialog's clear icon. It empties the code input held by its view
 * binding, then reports the click to the Sensors Data helper.
 */
package app.home.mine.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.databinding.EditImageBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ClearTextClickListener implements View.OnClickListener {

    public final EditImageBinding binding;

    public ClearTextClickListener(EditImageBinding binding) {
        this.binding = binding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditImageBinding editImageBinding = this.binding;
        Intrinsics.checkNotNullParameter(editImageBinding, "$binding");
        // Setting empty text fires the input's text-change listeners just like a typed edit.
        editImageBinding.edVerifyCode.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
