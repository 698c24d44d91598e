/*
 * Asks StorageHelper for its three folders, resets the hot feed through CacheSettings and clears
 * AppSession's exiting flag.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;

import com.valvodor.mobile.session.AppSession;
import com.valvodor.mobile.scene.util.device.StorageHelper;

/**
 * Re-initialises app state after the account or the stored data changed: the storage folders
 * exist again and the hot feed reloads for the new state.
 */
public class AppSetup {
    public static void init(Context context) {
        // The returned folders are ignored; the getters are called only for what they do.
        StorageHelper.getInstance().getCacheDir();
        StorageHelper.getInstance().getLyricDir();
        StorageHelper.getInstance().getSongDir();
        CacheSettings.resetHotFeed();
        AppSession.exiting = false;
    }
}
