package com.valvodor.mobile.scene.activity.sceneactivity;

import android.os.Handler;

import com.valvodor.mobile.scene.service.SceneIntentService;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

/**
 * Asks the server for the newest version off the main thread and hands a newer one to the handler.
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
        AsyncUtil.runAsync(new Runnable() {
            @Override
            public void run() {
                String version = SceneIntentService.findNewVersion();
                if (version != null) {
                    handler.obtainMessage(0, version).sendToTarget();
                }
            }
        });
    }
}
