/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone, using one shared
 * formatter.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeFormatter {
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Synchronized because the shared SimpleDateFormat is not thread-safe.
     */
    public static synchronized String format(long timeMillis) {
        // Zero or negative input returns "unknown" rather than formatting the epoch start.
        if (timeMillis <= 0) return "unknown";
        return dateFormat.format(new Date(timeMillis));
    }
}
