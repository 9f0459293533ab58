/*
 * Turns a tap into a redemption attempt. It shows the owner's dialog and marks the owner busy. An
 * empty code goes straight to a RedemptionCodeListener as a result built from false and null; a
 * non-empty code is sent through the account API as a JSON body. Both outcomes reach the same
 * RedemptionCodeListener. That listener holds the owner, binding, sheet and context it needs to
 * react.
 */
package app.home.mine.listeners;

import app.util.ActivityUtils2;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.cydalin.aigc.pages.home2.adapter.RedemptionCodeListener;
import com.google.gson.JsonObject;
import com.cydalin.common.network.bean.ApiResult;

import app.billing.RedemptionCodeCallback;
import app.billing.RedemptionCodeResult;
import app.billing.UserInfoRepository;
import app.net.api.AccountApi;
import ui.dialog.BottomSheetDialog;
import app.ui.BaseDialog;
import app.databinding.EditImageBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles a tap that redeems the code typed into binding.editText. A request is sent only while
 * owner.isRedeeming is unset.
 */
public final class RedemptionCodeClickListener implements View.OnClickListener{
    public final BottomSheetDialog dialogView;
    public final EditImageBinding binding;
    public final Context context;
    public final MinePage owner;

    public RedemptionCodeClickListener(MinePage owner, EditImageBinding binding, BottomSheetDialog dialogView, Context context) {
        this.owner = owner;
        this.binding = binding;
        this.dialogView = dialogView;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        MinePage owner = this.owner;
        EditImageBinding binding = this.binding;
        BottomSheetDialog dialogView = this.dialogView;
        Context context = this.context;
        // A tap while a redemption is pending only records the click for analytics. This listener
        // never resets the flag, so no second request can start from here.
        if (owner.isRedeeming) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            if (owner.activity != null) {
                // The dialog is created lazily on the first tap and reused on later taps. It is
                // shown only while the activity is alive, so no window is attached to a finishing
                // activity.
                if (owner.dialog == null) {
                    owner.dialog = new BaseDialog(owner.activity);
                }
                if (ActivityUtils2.isActivityAlive(owner.activity)) {
                    Dialog dialog = owner.dialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }
            // The flag is set before any request is made, so taps that arrive while the request is
            // pending fall into the check above.
            owner.isRedeeming = true;
            UserInfoRepository repository = UserInfoRepository.Companion.getInstance();
            String code = binding.editText.getText().toString();
            Function1<RedemptionCodeResult, Unit> callback = new RedemptionCodeListener(owner, binding, dialogView, context);
            // Empty input skips the network and invokes the callback directly. The listener
            // therefore handles the empty case and the server reply through one path.
            if ((code == null || code.length() == 0 ? 1 : 0) != 0) {
                callback.invoke(new RedemptionCodeResult(false, null));
            } else {
                JsonObject jsonRequest = new JsonObject();
                jsonRequest.addProperty("code", code);
                AccountApi userService = repository.userService;
                // If userService or the returned Call is null, nothing is enqueued and the
                // callback is never invoked. isRedeeming then stays set and the dialog stays
                // shown.
                if (userService != null) {
                    retrofit2.Call<ApiResult<Object>> redeemPlan = userService.redeemPlan(jsonRequest);
                    if (redeemPlan != null) {
                        // Retrofit's enqueue runs the call asynchronously, so onClick returns
                        // before RedemptionCodeCallback receives the response and passes a result
                        // on to callback.
                        redeemPlan.enqueue(new RedemptionCodeCallback(callback, "redemptionCode"));
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
