// Stand-in for the SensorsData analytics SDK (not served): a plain analytics service that keeps
// the configuration, super properties and events in this process only.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    final String serverUrl;
    boolean log;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions enableLog(boolean enable) {
        this.log = enable;
        return this;
    }
}
