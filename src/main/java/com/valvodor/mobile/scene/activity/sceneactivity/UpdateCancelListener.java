/*
 * Dialog button handler whose only action is to dismiss the dialog.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    UpdateCancelListener(SceneActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
