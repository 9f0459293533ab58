// Stand-in for the SensorsData analytics SDK (not served): the auto-track hook records a view click
// as an "$AppClick" event in this process.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
        JSONObject properties = new JSONObject();
        try {
            if (view != null) properties.put("$element_type", view.getClass().getSimpleName());
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }
}
