/*
 * Starts the update check only while the activity is still open and the network is connected.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.os.Handler;

import com.valvodor.mobile.scene.service.SceneIntentService;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

/**
 * Starts the service's update check, which hands a newer version to the handler.
 */
class UpdateCheckRunnable implements Runnable {
    private final SceneActivity activity;
    private final Handler handler;

    UpdateCheckRunnable(SceneActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || !NetworkUtil.isConnected()) {
            return;
        }
        // Set before checkUpdate so the handler is already in place when the check runs; each run
        // replaces the handler stored by the previous one.
        SceneIntentService.updateHandler = handler;
        SceneUtil.checkUpdate();
    }
}
