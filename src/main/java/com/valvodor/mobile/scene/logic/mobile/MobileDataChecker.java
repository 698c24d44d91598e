/*
 * Reads the global mobile_data setting; a missing setting counts as 0, so the answer is false.
 */
package com.valvodor.mobile.scene.logic.mobile;

import android.provider.Settings;

import com.valvodor.mobile.scene.SceneApp;

/**
 * Whether the phone's mobile data switch is on (even when no mobile connection is up yet).
 */
public class MobileDataChecker {
    public static boolean isEnabled() {
        return Settings.Global.getInt(SceneApp.getInstance().getContext().getContentResolver(),
                "mobile_data", 0) == 1;
    }
}
