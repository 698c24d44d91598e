/*
 * Like row of the song menu: it closes the dialog, then calls MenuCallback.onRed.
 */
package com.valvodor.mobile.scene.util;

import android.app.Dialog;
import android.view.View;

public class RedClickListener implements View.OnClickListener {
    private final MenuCallback callback;
    private final Dialog dialog;

    public RedClickListener(MenuCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the dialog closes even when the callback is null.
        dialog.dismiss();
        if (callback != null) {
            callback.onRed();
        }
    }
}
