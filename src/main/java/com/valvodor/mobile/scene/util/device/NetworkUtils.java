/*
 * Static helpers that read display metrics from the app context, compare the SDK level and ask
 * NetworkUtil about the connection type.
 */
package com.valvodor.mobile.scene.util.device;

import android.os.Build;

import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

/**
 * Device facts: screen metrics, platform level and the kind of network in use.
 */
public class NetworkUtils {
    public static float getDensity() {
        // density is the scale from dp to pixels, for example 2.0 on a 320 dpi screen.
        return SceneApp.getInstance().getContext().getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return SceneApp.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Android 5.0 and later reject implicit service intents.
     */
    public static boolean isModernSdk() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMobileNetwork() {
        // A connection that is not Wi-Fi counts as mobile. With no connection this is false, so
        // useSmallCover then picks the normal cover.
        return NetworkUtil.isConnected() && !NetworkUtil.isWifi();
    }

    /**
     * Small covers save traffic on a mobile network.
     */
    public static boolean useSmallCover() {
        return isMobileNetwork();
    }
}
