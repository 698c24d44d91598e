/*
 * Broadcast receiver that shows the fetch-songdex error toast, but not once the activity is
 * finishing, so no toast appears while it closes.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;

class FetchSongdexErrorReceiver extends BroadcastReceiver {
    private final SceneActivity activity;

    FetchSongdexErrorReceiver(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.isFinishing()) {
            ToastHelper.show(R.string.fetch_songdex_error);
        }
    }
}
