/*
 * Play row of the song menu: it closes the dialog, then calls MenuCallback.onPlayer.
 */
package com.valvodor.mobile.scene.util;

import android.app.Dialog;
import android.view.View;

public class PlayerClickListener implements View.OnClickListener {
    private final MenuCallback callback;
    private final Dialog dialog;

    public PlayerClickListener(MenuCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the dialog is gone before the callback runs, and it still
        // closes when the callback is null.
        dialog.dismiss();
        if (callback != null) {
            callback.onPlayer();
        }
    }
}
