/*
 * Toggles whether images are shown in the tag sheet. A tap is ignored when ClickThrottle rejects
 * it within 500 ms. Otherwise the activity's mIsInitFinish flag is flipped, the toggle icon is
 * swapped, the binder's indicator flag is set to the new value and the whole secondary adapter is
 * redrawn. The new state is sent to analytics as show or hide under the info property.
 */
package app.mantra.anim;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.R;
import com.cydalin.aigc.pages.mantra.MantraGeneratorActivity;

import app.databinding.MantraContentBinding;

import app.util.ClickThrottle;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageToggleClickListener implements View.OnClickListener {
    public final MantraGeneratorActivity activity;
    public final MantraContentBinding binding;

    public ImageToggleClickListener(MantraGeneratorActivity mantraGeneratorActivity, MantraContentBinding mantraContentBinding) {
        this.activity = mantraGeneratorActivity;
        this.binding = mantraContentBinding;
    }

    @Override
    public final void onClick(View view) {
        try {
            MantraGeneratorActivity mantraGeneratorActivity = this.activity;
            MantraContentBinding mantraContentBinding = this.binding;

            String str;
            int defaultIndex = MantraGeneratorActivity.DEFAULT_INDEX;
            Intrinsics.checkNotNullParameter(mantraGeneratorActivity, "this$0");
            Intrinsics.checkNotNullParameter(mantraContentBinding, "$this_apply");
            // tryClickWithin(500L) returning false means the tap came too soon. It is still passed
            // to the auto-tracker before returning.
            if (!ClickThrottle.tryClickWithin(500L)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // ^= true flips the flag and the if tests the new value. false becomes true and picks
            // the hide icon; true becomes false and picks the show icon.
            if (mantraGeneratorActivity.mIsInitFinish ^= true) {
                mantraContentBinding.imageToggle.setImageResource(R.drawable.mantra_hide_image_icon);
            } else {
                mantraContentBinding.imageToggle.setImageResource(R.drawable.mantra_show_image_icon);
            }

            mantraGeneratorActivity.getBinder().setShowIndicators(mantraGeneratorActivity.mIsInitFinish);
            // Every row is rebound so each one picks up the new indicator setting.
            mantraContentBinding.tagSheet.getSecondaryAdapter().notifyDataSetChanged();
            // JSONObject.put declares the checked JSONException, which the outer catch passes on
            // through sneakyThrow.
            JSONObject put = new JSONObject().put("info", mantraGeneratorActivity.mIsInitFinish ? "show" : "hide");

            str = "JSONObject().put(\n      \u2026de\"\n                    )";
            // str is only the label used in the error message if put were null.
            Intrinsics.checkNotNullExpressionValue(put, str);
            Intrinsics.checkNotNullParameter("TextGeneratePage_imageshow_click", "eventName");
            Intrinsics.checkNotNullParameter(put, "properties");
            try {
                // lets the checked JSONException be caught
                if (false) {
                    throw (JSONException) null;
                }
                SensorsDataAPI.sharedInstance().track("TextGeneratePage_imageshow_click", put);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable thrown) {
            // Any Throwable, including a JSONException from put, is rethrown unchanged rather than
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows the checked exception of JSONObject.put without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
