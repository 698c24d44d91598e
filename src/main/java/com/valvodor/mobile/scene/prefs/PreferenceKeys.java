/*
 * Key names for the values PreferenceManager stores; AutoStartReceiver reads KEY_AUTO_START_TIME
 * as a Long, where -1 means no alarm is set.
 */
package com.valvodor.mobile.scene.prefs;

public class PreferenceKeys {
    public static final String KEY_FIRST_RUN = "first_run";
    public static final String KEY_OFFLINE_MODE = "offline_mode";
    public static final String KEY_USE_MOBILE_NETWORK = "use_mobile_network";
    public static final String KEY_MAX_CACHE_SONGS = "max_cache_songs";
    public static final String KEY_AUTO_STOP_MINUTES = "auto_stop_minutes";
    public static final String KEY_AUTO_STOP_TIME = "auto_stop_time";
    public static final String KEY_AUTO_START_TIME = "auto_start_time";
    public static final String VALVODOR_LOGIN_NAME = "valvodor_login_name";
}
