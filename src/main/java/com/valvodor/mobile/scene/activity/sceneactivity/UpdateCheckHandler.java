/*
 * Message handler on the activity's side of the update check.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the new-version dialog for the version name the check sends.
 */
class UpdateCheckHandler extends Handler {
    private final SceneActivity activity;

    UpdateCheckHandler(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message with no object carries no version name, so no dialog is shown.
        if (msg.obj != null) {
            activity.showUpdateDialog((String) msg.obj);
        }
    }
}
