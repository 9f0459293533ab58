// Stand-in for the SensorsData analytics SDK (not served): fragment page-view hooks; they record nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

public class FragmentTrackHelper {
}
