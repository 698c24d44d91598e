/*
 * Formats durations and millisecond timestamps as short strings in the US locale.
 */
package com.valvodor.mobile.scene.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {
    /**
     * Seconds as m:ss, for example 125 gives "2:05".
     */
    public static String format(int seconds) {
        // Minutes are not capped, so 3725 seconds gives "62:05".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A millisecond timestamp as its date, for example "2014-10-28".
     */
    public static String formatDate(long millis) {
        // A new SimpleDateFormat on each call means no formatter is shared between threads. The
        // device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /**
     * A millisecond timestamp as its time of day, for example "08:30".
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(millis));
    }
}
