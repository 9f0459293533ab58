// Stand-in for the SensorsData analytics SDK (not served): accepts the configuration, super properties
// and events the app sends and keeps them in this process only; nothing is sent anywhere.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAPI {
    /** One tracked event: its name and all properties (super, dynamic and the event's own). */
    public static final class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private SAConfigOptions options;
    private final JSONObject superProperties = new JSONObject();
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.options = options;
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public boolean isStarted() {
        return options != null;
    }

    public void registerSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        dynamicSuperProperties = properties;
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        merge(all, superProperties);
        if (dynamicSuperProperties != null) merge(all, dynamicSuperProperties.getDynamicSuperProperties());
        merge(all, properties);
        events.add(new Event(eventName, all));
    }

    /** The events tracked in this process, oldest first. */
    public List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) return;
        for (java.util.Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                into.put(key, from.get(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
