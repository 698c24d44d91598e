/*
 * Dialog button that chooses the SD card as the cache folder by storing true in SdCardPrefs.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;
import android.content.DialogInterface;

public class SdCardCacheListener implements DialogInterface.OnClickListener {
    public SdCardCacheListener(Context context) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SdCardPrefs.setUseSdCard(true);
    }
}
