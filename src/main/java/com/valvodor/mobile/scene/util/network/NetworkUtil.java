/*
 * Answers connectivity questions from the ConnectivityManager's active network, read again on each
 * call through the application context. Both checks give false when the service or the active
 * network is missing.
 */
package com.valvodor.mobile.scene.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valvodor.mobile.scene.SceneApp;

public class NetworkUtil {
    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) SceneApp.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        // A Wi-Fi network that is not yet connected also gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
