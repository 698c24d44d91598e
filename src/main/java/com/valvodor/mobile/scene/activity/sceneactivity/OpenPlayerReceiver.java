/*
 * Broadcast receiver that opens the player on the activity for every broadcast it gets, whatever
 * the intent holds.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OpenPlayerReceiver extends BroadcastReceiver {
    private final SceneActivity activity;

    OpenPlayerReceiver(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.openPlayer();
    }
}
