// Stand-in for the SensorsData analytics SDK (not served): the app's source of dynamic super properties.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
