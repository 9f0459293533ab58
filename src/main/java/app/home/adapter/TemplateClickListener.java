package app.home.adapter;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.process.bean.ICPaint;

import com.cydalin.aigc.config.PaintDefaults;
import app.event.Cancelled;
import app.util.ClickThrottle;

import h.k.b.g_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the template preview for one ICPaint. Defaults are first written into that same object, so
 * every later click sees the filled values.
 */
public final class TemplateClickListener implements View.OnClickListener {
    public final ICPaint paint;

    public TemplateClickListener(ICPaint iCPaint) {
        this.paint = iCPaint;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            ICPaint iCPaint = this.paint;
            g_2.f(iCPaint, "$data");
            // A throttled click is dropped but still auto-tracked.
            if (!ClickThrottle.tryClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The effects type is always forced to "TextAI", so the event's style property is
            // always "TextAI" as well.
            if (!g_2.a(iCPaint.getEffectsType(), "TextAI")) {
                iCPaint.setEffectsType("TextAI");
            }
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
            l.a.a.c.b().f(Cancelled.INSTANCE);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("templateid", iCPaint.getResId());
            jSONObject.put("style", iCPaint.getEffectsType());
            g_2.f("HomePage_Template_click", "eventName");
            g_2.f(jSONObject, "properties");
            try {
                // keeps the JSONException catch below legal
                if (false) {
                    throw (JSONException) null;
                }
                SensorsDataAPI.sharedInstance().track("HomePage_Template_click", jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            g.b.a.a.b.a.b().a("/home/ResPreviewActivity").withParcelable("data", iCPaint).navigation(ActivityUtils.getTopActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            // sneakyThrow never returns, and the throw keyword only satisfies flow analysis. A
            // JSONException from put leaves here and skips tracking and navigation.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (e.g. from JSONObject.put) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
