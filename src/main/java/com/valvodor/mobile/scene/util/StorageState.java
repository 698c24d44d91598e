/*
 * True only when external storage reports MEDIA_MOUNTED; a read-only mount gives false.
 */
package com.valvodor.mobile.scene.util;

import android.os.Environment;

public class StorageState {
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
