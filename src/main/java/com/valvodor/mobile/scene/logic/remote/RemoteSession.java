/*
 * Stores one token string in private preferences with synchronous commits; getToken gives null
 * until one is set, and clear empties the whole file.
 */
package com.valvodor.mobile.scene.logic.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvodor.mobile.scene.SceneApp;

/**
 * The session token the server gave at login, kept across restarts until logout.
 */
public class RemoteSession {

    private static SharedPreferences prefs() {
        return SceneApp.getInstance().getContext().getSharedPreferences("remote_session", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return prefs().getString("token", null);
    }

    /**
     * Putting null removes the key, so getToken returns null again.
     */
    public static void setToken(String token) {
        prefs().edit().putString("token", token).commit();
    }

    public static void clear() {
        prefs().edit().clear().commit();
    }
}
