/*
 * Dialog button that sets the cache folder choice to app storage by storing false in SdCardPrefs.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;
import android.content.DialogInterface;

public class LocalCacheListener implements DialogInterface.OnClickListener {
    public LocalCacheListener(Context context) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SdCardPrefs.setUseSdCard(false);
    }
}
