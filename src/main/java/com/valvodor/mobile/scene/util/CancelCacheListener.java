/*
 * Cancel handler that only dismisses the dialog; no stored setting is changed.
 */
package com.valvodor.mobile.scene.util;

import android.content.DialogInterface;

/**
 * Back on the cache folder dialog keeps the current folder.
 */
public class CancelCacheListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
