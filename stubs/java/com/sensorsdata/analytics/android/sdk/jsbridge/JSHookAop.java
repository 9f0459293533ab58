// Stand-in for the SensorsData analytics SDK (not served): the WebView JS-bridge hook; it records the
// loaded URL as a page view in this process.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.webkit.WebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import org.json.JSONException;
import org.json.JSONObject;

public class JSHookAop {
    public static void loadUrl(WebView webView, String url) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("$url", url);
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track("$WebPageView", properties);
    }
}
