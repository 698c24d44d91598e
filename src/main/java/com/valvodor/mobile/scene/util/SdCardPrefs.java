/*
 * Reads and writes two boolean preferences through PreferenceManager, each of which is false until
 * set.
 */
package com.valvodor.mobile.scene.util;

import com.valvodor.mobile.scene.prefs.PreferenceManager;

/**
 * The cache folder choice (app storage or SD card) and whether the SD-card-unavailable hint has
 * been answered.
 */
public class SdCardPrefs {
    private static final String KEY_USE_SD_CARD = "use_sd_card";
    private static final String KEY_SD_CARD_HINT_SHOWN = "sd_card_hint_shown";

    /**
     * False until setUseSdCard(true) has been stored, so the app's own storage is the default.
     */
    public static boolean isUseSdCard() {
        return (Boolean) PreferenceManager.get(KEY_USE_SD_CARD, false);
    }

    public static void setUseSdCard(boolean use) {
        PreferenceManager.put(KEY_USE_SD_CARD, use);
    }

    public static boolean isHintShown() {
        return (Boolean) PreferenceManager.get(KEY_SD_CARD_HINT_SHOWN, false);
    }

    public static void markHintShown() {
        // Only ever set to true here; nothing in this class clears it again.
        PreferenceManager.put(KEY_SD_CARD_HINT_SHOWN, true);
    }
}
