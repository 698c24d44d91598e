/*
 * Dialog button handler that closes the dialog and, when retry is allowed, recreates the activity
 * that owns the context.
 */
package com.valvodor.mobile.scene.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * OK on the warning dialog: with retry allowed, the screen is rebuilt so it loads again.
 */
public class ConfirmListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final boolean allowRetry;

    public ConfirmListener(Context context, boolean allowRetry) {
        this.context = context;
        this.allowRetry = allowRetry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only an Activity context can be recreated. With any other context, or without retry, the
        // click just dismisses the dialog.
        if (allowRetry && context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }
}
