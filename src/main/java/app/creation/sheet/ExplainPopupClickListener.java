/*
 * Shows a popup centred just above the tapped view, marks the view selected while the popup is
 * open, and logs a show event with a fixed property. The popup is built fresh on every tap, and
 * ExplainPopupDismissListener clears the selection when it closes. One shared INSTANCE serves
 * every view, since the listener holds no state.
 */
package app.creation.sheet;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import kotlin.Triple;

import org.json.JSONException;
import org.json.JSONObject;
import com.cydalin.aigc.R;

public final class ExplainPopupClickListener implements View.OnClickListener {
    public static final ExplainPopupClickListener INSTANCE = new ExplainPopupClickListener();

    @Override
    public final void onClick(View view) {
        var contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.popup_explain, null);
        // Both sizes are wrap-content (-2), so the popup takes the size of its inflated layout.
        var popupWindow = new PopupWindow(contentView, -2, -2, true);
        // Measuring with unspecified specs yields the popup's natural size before it is shown,
        // which the position below needs.
        contentView.measure(0, 0);
        int measuredWidth = contentView.getMeasuredWidth();
        int measuredHeight = contentView.getMeasuredHeight();
        int[] location = new int[]{0, 0};
        popupWindow.setOnDismissListener(new ExplainPopupDismissListener(view));
        view.getLocationInWindow(location);
        // x centres the popup over the view and y puts its bottom at the view's top; e.g. view x
        // 100, width 200 and popup width 120 give x 140, and view top 500 with popup height 80
        // gives y 420.
        var pair = new Triple<>(popupWindow, Integer.valueOf((location[0] + (view.getMeasuredWidth() / 2)) - (measuredWidth / 2)), Integer.valueOf(location[1] - measuredHeight));
        PopupWindow popup = pair.component1();
        int x = pair.component2().intValue();
        int y = pair.component3().intValue();
        try {
            view.setSelected(true);
            // Gravity 0 makes x and y plain window coordinates; an exception while showing is
            // caught and dropped.
            popup.showAtLocation(view, 0, x, y);
        } catch (Exception e) {
        }
        var properties = new JSONObject();
        try {
            properties.put("info", "CFG");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        try {
            // lets the JSONException catch compile
            if (false) {
                throw (JSONException) null;
            }
            SensorsDataAPI.sharedInstance().track("DrawingAIEditPage_explain_show", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
