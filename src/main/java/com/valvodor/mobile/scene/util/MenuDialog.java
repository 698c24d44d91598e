/*
 * A bottom-anchored dialog that a touch outside cancels.
 */
package com.valvodor.mobile.scene.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;

/**
 * The song menu dialog, shown at the bottom of the screen; a tap outside closes it.
 */
public class MenuDialog extends Dialog {
    public MenuDialog(Activity activity) {
        super(activity);
        // Set in the constructor, so the gravity is in place before the dialog is first shown.
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }
}
