/*
 * Shows an explanatory popup centred under the tapped view, marks that view selected, and records
 * an explain-show analytics event followed by the click. One shared instance serves every anchor
 * because all state comes from the clicked view. Checked exceptions raised inside are rethrown
 * unwrapped through sneakyThrow.
 */
package app.creation.sheet;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.R;

import kotlin.Triple;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExplainClickListener implements View.OnClickListener {
    public static final ExplainClickListener INSTANCE = new ExplainClickListener();

    @Override
    public final void onClick(View anchor) {
        try {
            View popupView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.note_paint, null);
            // Passing true makes the popup window focusable, so it receives key events such as
            // Back while shown.
            PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            // Measuring with UNSPECIFIED gives the popup's natural width before it is shown, and
            // the centring below needs that width.
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int measuredWidth = popupView.getMeasuredWidth();
            int[] location = {0, 0};
            popupWindow.setOnDismissListener(new ViewDeselectDismissListener(anchor));
            anchor.getLocationInWindow(location);
            // Centre the popup horizontally on the anchor, just below it
            Integer xOffset = anchor.getWidth() / 2 + location[0] - measuredWidth / 2;
            Integer yOffset = anchor.getHeight() + location[1];
            Triple<PopupWindow, Integer, Integer> placement = new Triple<>(popupWindow, xOffset, yOffset);
            PopupWindow shownWindow = placement.component1();
            int x = placement.component2().intValue();
            int y = placement.component3().intValue();
            // A failure while showing is swallowed, so the analytics event below is still sent.
            try {
                // Show the popup window at the calculated position below the button
                anchor.setSelected(true);
                shownWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
            } catch (Exception e) {
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("info", "strength");
            try {
                // keeps the JSONException handler legal for the compiler
                if (false) {
                    throw (JSONException) null;
                }
                SensorsDataAPI.sharedInstance().track("DrawingAIEditPage_explain_show", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(anchor);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows its argument unchanged. The cast to T is unchecked, so a checked exception such as
     * JSONException from put leaves onClick without being declared or wrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
