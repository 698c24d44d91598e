/*
 * Broadcast receiver that has the activity's fragment reload.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the scenes once the scene service is bound.
 */
class ServiceBindReceiver extends BroadcastReceiver {
    private final SceneActivity activity;

    ServiceBindReceiver(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skipped while the fragment is not yet created or no longer added, so a broadcast outside
        // that window does nothing.
        if (activity.fragment != null && activity.fragment.isAdded()) {
            activity.fragment.reload();
        }
    }
}
