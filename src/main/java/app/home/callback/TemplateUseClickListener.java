/*
 * Click handler that opens the creation screen for a previewed template. After the click throttle
 * allows the tap, it logs a use event with the template id and style. It then maps the effects
 * type to a creation type and navigates through ARouter, passing the template as config and the
 * type as createType.
 */
package app.home.callback;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.pages.home2.ResPreviewActivity;
import com.cydalin.process.bean.ICPaint;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ClickThrottle;

public final class TemplateUseClickListener implements View.OnClickListener {
    public final ResPreviewActivity activity;
    public final ICPaint data;

    @Override
    public final void onClick(View view) {
        try {
            // A throttled tap still records the click but skips the event and navigation.
            if (!ClickThrottle.tryClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("templateid", data.getResId());
            jsonObject.put("style", data.getEffectsType());
            try {
                // keeps the JSONException handler legal for the compiler
                if (false) {
                    throw (JSONException) null;
                }
                SensorsDataAPI.sharedInstance().track("TemplatePage_use", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String effectsType = data.getEffectsType();
            // The comparison ignores case, so PICAI maps to PicAI. A null or unrecognised type,
            // such as sketch, falls back to TextAI.
            String lowerType = effectsType != null ? effectsType.toLowerCase(Locale.ROOT) : null;
            String type;
            if (Objects.equals(lowerType, "TextAI".toLowerCase(Locale.ROOT))) {
                type = "TextAI";
            } else if (Objects.equals(lowerType, "PicAI".toLowerCase(Locale.ROOT))) {
                type = "PicAI";
            } else if (Objects.equals(lowerType, "inpaint".toLowerCase(Locale.ROOT))) {
                type = "inpaint";
            } else {
                type = "TextAI";
            }
            ARouter.getInstance().build("/creation/CreationActivity").withParcelable("config", data)
                    .withString("createType", type).navigation(this.activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable thrown) {
            // Any throwable, including a checked JSONException from put, is rethrown unchanged
            // rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public TemplateUseClickListener(ResPreviewActivity activity, ICPaint data) {
        this.activity = activity;
        this.data = data;
    }

    /**
     * Throws its argument. The cast to T is unchecked, so the exception escapes without a throws
     * clause on onClick.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
