/*
 * Throttled redeem button of the mine page. It builds a RedeemDialog on the page's activity,
 * inflates the edit_image layout and binds its views by hand into an EditImageBinding. It then
 * wires the close, clear, input and confirm listeners, shows the dialog and logs redeem_show. View
 * lookups run in a fixed order, and a missing view stops everything with a NullPointerException
 * naming it. When the page holds no activity, an accepted tap does nothing but report the click.
 */
package app.home.mine.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;

import app.databinding.EditImageBinding;
import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;
import com.cydalin.aigc.R;

public final class RedeemClickListener implements View.OnClickListener {

    public final MinePage page;

    public RedeemClickListener(MinePage page) {
        this.page = page;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MinePage minePage = this.page;
        Intrinsics.checkNotNullParameter(minePage, "this$0");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Activity activity = minePage.activity;
        // The labelled block lets the success path break out past the missing-view throw at its
        // end.
        showDialog:
        {
            if (activity != null) {
                Intrinsics.checkNotNullParameter(activity, "context");
                RedeemDialog redeemDialog = new RedeemDialog(activity);
                // The layout is inflated with a null parent and attachToRoot false, so its root is
                // later passed to setContentView directly.
                View rootView = redeemDialog.getLayoutInflater().inflate(R.layout.edit_image, null, false);
                // id of the view being looked up, reported if it is missing
                int missingId = R.id.cl_redeem_content;
                // Each lookup sets missingId first and only nests deeper when the view exists, so
                // on failure missingId names the first missing view. For example, if tv_positive
                // is absent, the content, code input and three image lookups succeed and missingId
                // is R.id.tv_positive.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_redeem_content);
                if (contentLayout != null) {
                    missingId = R.id.ed_verify_code;
                    EditText codeInput = (EditText) rootView.findViewById(R.id.ed_verify_code);
                    if (codeInput != null) {
                        missingId = R.id.iv_clear;
                        ImageView firstImage = (ImageView) rootView.findViewById(R.id.iv_clear);
                        if (firstImage != null) {
                            missingId = R.id.iv_close;
                            ImageView secondImage = (ImageView) rootView.findViewById(R.id.iv_close);
                            if (secondImage != null) {
                                missingId = R.id.image_right;
                                ImageView thirdImage = (ImageView) rootView.findViewById(R.id.image_right);
                                if (thirdImage != null) {
                                    missingId = R.id.tv_positive;
                                    TextView firstText = (TextView) rootView.findViewById(R.id.tv_positive);
                                    if (firstText != null) {
                                        missingId = R.id.tv_edit_title;
                                        TextView secondText = (TextView) rootView.findViewById(R.id.tv_edit_title);
                                        if (secondText != null) {
                                            // The root view is cast to ConstraintLayout and passed
                                            // first, followed by the found views in lookup order.
                                            EditImageBinding inflate = new EditImageBinding((ConstraintLayout) rootView, contentLayout, codeInput,
                                                    firstImage, secondImage, thirdImage, firstText, secondText);
                                            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, null, false)");
                                            ConstraintLayout constraintLayout = inflate.root;
                                            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
                                            // The binding root becomes the dialog content before
                                            // any listener is set and before show.
                                            redeemDialog.setContentView(constraintLayout);
                                            // The binding's imageView2 closes the dialog through
                                            // DismissClickListener.
                                            inflate.imageView2.setOnClickListener(new DismissClickListener(redeemDialog));
                                            TextView textView = inflate.edVerifyCode;
                                            Intrinsics.checkNotNullExpressionValue(textView, "binding.edVerifyCode");
                                            // The watcher receives the whole binding, not only the
                                            // input view.
                                            textView.addTextChangedListener(new EditTextWatcher(inflate));
                                            // The binding's textView starts disabled; its click
                                            // goes to a RedemptionCodeClickListener holding the
                                            // page, binding, dialog and activity.
                                            inflate.textView.setEnabled(false);
                                            // The binding's imageView clears the code input.
                                            inflate.imageView.setOnClickListener(new ClearTextClickListener(inflate));
                                            inflate.textView.setOnClickListener(new RedemptionCodeClickListener(minePage, inflate, redeemDialog, activity));
                                            redeemDialog.show();
                                            Intrinsics.checkNotNullParameter("redeem_show", "eventName");
                                            try {
                                                // makes the checked catch below legal
                                                if (false) {
                                                    throw (JSONException) null;
                                                }
                                                // redeem_show is tracked only after show, so a
                                                // layout with a missing view is never counted as
                                                // shown.
                                                SensorsDataAPI.sharedInstance().track("redeem_show");
                                            } catch (JSONException e2) {
                                                e2.printStackTrace();
                                            }
                                            break showDialog;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; getResourceName turns missingId into
                // the resource name used in the message.
                String resourceName = rootView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Runs after the dialog is shown or when there is no activity; a missing view throws
        // before this point.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
