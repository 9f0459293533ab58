/*
 * Opens the preview screen for a template paint when its view is tapped. A click first has to pass
 * ClickThrottle, and a rejected click is only auto-tracked. A passing click normalises the held
 * ICPaint in place (effects type set to TextAI, a missing model set to 3, an empty negative prompt
 * taken from PaintDefaults). It then posts Cancelled, logs a template analytics event, and routes
 * to ResPreviewActivity with the paint as a Parcelable. Any Throwable from the body is rethrown
 * through sneakyThrow.
 */
package app.home.adapter;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.process.bean.ICPaint;

import com.cydalin.aigc.config.PaintDefaults;
import app.event.Status.Cancelled;
import app.util.ClickThrottle;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;

public final class TemplateClickListener implements View.OnClickListener {
    /**
     * The same object is changed on every click, so the normalised values stay on it after the
     * first accepted click.
     */
    public final ICPaint paint;

    public TemplateClickListener(ICPaint iCPaint) {
        this.paint = iCPaint;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            ICPaint iCPaint = this.paint;
            Intrinsics.checkNotNullParameter(iCPaint, "$data");
            // A throttled click returns before any change to the paint, so nothing is posted,
            // logged or opened.
            if (!ClickThrottle.tryClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (!Intrinsics.areEqual(iCPaint.getEffectsType(), "TextAI")) {
                iCPaint.setEffectsType("TextAI");
            }
            // Only a null model is replaced; a model of 0 is kept as it is.
            if (iCPaint.getModel() == null) {
                iCPaint.setModel(3);
            }
            // A null or empty negative prompt is replaced by the one from
            // PaintDefaults.defaultPaint. A blank but non-empty prompt is kept.
            String negativePrompt = iCPaint.getNegativePrompt();
            boolean negativePromptEmpty = true;
            if (!(negativePrompt == null || negativePrompt.length() == 0)) {
                negativePromptEmpty = false;
            }
            if (negativePromptEmpty) {
                iCPaint.setNegativePrompt(PaintDefaults.defaultPaint.getNegativePrompt());
            }
            EventBus.getDefault().post(Cancelled.INSTANCE);
            JSONObject jSONObject = new JSONObject();
            // Both values are read after the normalisation above, so the event records the updated
            // effects type.
            jSONObject.put("templateid", iCPaint.getResId());
            jSONObject.put("style", iCPaint.getEffectsType());
            Intrinsics.checkNotNullParameter("HomePage_Template_click", "eventName");
            Intrinsics.checkNotNullParameter(jSONObject, "properties");
            try {
                // keeps the JSONException catch below legal
                if (false) {
                    throw (JSONException) null;
                }
                SensorsDataAPI.sharedInstance().track("HomePage_Template_click", jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The paint is passed with the changes made above.
            ARouter.getInstance().build("/home/ResPreviewActivity").withParcelable("data", iCPaint).navigation(ActivityUtils.getTopActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw only lets this branch end the method without
            // wrapping the cause.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (e.g. from JSONObject.put) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter is inferred as RuntimeException at the call site, so onClick needs no
        // throws clause for checked exceptions.
        throw (T) thrown;
    }
}
