/*
 * Reports whether the chosen cache storage can be used, reading the SD card preference and mount
 * state on each call. Internal storage always counts as available.
 */
package com.valvodor.mobile.scene.util.storage;

import com.valvodor.mobile.scene.util.SdCardPrefs;
import com.valvodor.mobile.scene.util.StorageState;

/**
 * Checks the chosen cache storage: it is available unless the SD card is chosen but not mounted.
 */
public class StorageChecker {
    private static final StorageChecker instance = new StorageChecker();

    public static StorageChecker getInstance() {
        return instance;
    }

    public boolean isAvailable() {
        return !SdCardPrefs.isUseSdCard() || StorageState.isSdCardMounted();
    }
}
