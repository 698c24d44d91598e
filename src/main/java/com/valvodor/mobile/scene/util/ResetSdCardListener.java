/*
 * Writes two preferences through SdCardPrefs: the SD card flag to false and the hint flag to true.
 */
package com.valvodor.mobile.scene.util;

import android.content.DialogInterface;

/**
 * Goes back to the app's own storage and stops the SD card hint from showing again.
 */
public class ResetSdCardListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SdCardPrefs.setUseSdCard(false);
        SdCardPrefs.markHintShown();
    }
}
