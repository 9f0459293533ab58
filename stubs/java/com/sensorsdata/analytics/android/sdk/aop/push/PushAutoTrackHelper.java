// Stand-in for the SensorsData analytics SDK (not served): push-open hooks; the app has no push, so
// they record nothing.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushAutoTrackHelper {
    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }
}
