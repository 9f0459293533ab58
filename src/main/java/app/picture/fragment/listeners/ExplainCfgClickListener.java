/*
 * Shows a focusable explanation popup centred above the clicked view and marks the view selected
 * while the popup is open. It then logs an explain-show event with info set to CFG. The popup is
 * measured before it is shown because its size is needed to place it. CfgPopupDismissListener
 * clears the selection when the popup closes.
 */
package app.picture.fragment.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import kotlin.Triple;

import org.json.JSONException;
import org.json.JSONObject;
import com.cydalin.aigc.R;

public final class ExplainCfgClickListener implements View.OnClickListener {
    public static final ExplainCfgClickListener instance = new ExplainCfgClickListener();

    @Override
    public final void onClick(View view) {
        View popupView = LayoutInflater.from(view.getContext()).inflate(R.layout.popup_explain, null);
        ((TextView) popupView.findViewById(R.id.tv_explain)).setText(R.string.str_explain_cfg);
        // -2 is WRAP_CONTENT for both width and height, and true makes the popup focusable.
        PopupWindow popupWindow = new PopupWindow(popupView, -2, -2, true);
        // Measuring with unspecified specs gives the popup's natural size, which it does not have
        // until it is laid out.
        popupView.measure(0, 0);
        int measuredWidth = popupView.getMeasuredWidth();
        int measuredHeight = popupView.getMeasuredHeight();
        int[] location = {0, 0};
        popupWindow.setOnDismissListener(new CfgPopupDismissListener(view));
        view.getLocationInWindow(location);
        // Place the popup above the view.
        Triple<PopupWindow, Integer, Integer> triple = new Triple<>(popupWindow,
                view.getWidth() / 2 + location[0] - measuredWidth / 2, location[1] - measuredHeight);
        // Example: a view at window x 100 with width 200 and a popup of width 120 gives x = 100 +
        // 100 - 60 = 140; y is the view's top minus the popup's height, so the popup sits just
        // above the view.
        PopupWindow shownWindow = triple.component1();
        int x = triple.component2();
        int y = triple.component3();
        try {
            view.setSelected(true);
            // Gravity 0 makes showAtLocation treat x and y as offsets from the window's top-left
            // corner.
            shownWindow.showAtLocation(view, 0, x, y);
        } catch (Exception e) {
            // Failures to show the popup are ignored.
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("info", "CFG");
        } catch (JSONException e) {
            // The exception is passed on as it is, without being wrapped.
            throw rethrow(e);
        }
        SensorsDataAPI.sharedInstance().track("PicAIPageEditPage_explain_show", properties);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // checked exception escapes without a compile error; the return type only lets callers
        // write throw rethrow(e).
        throw (T) thrown;
    }
}
