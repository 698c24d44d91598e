/*
 * Reads the stored songdexes from PlaylistStore on a background thread. It posts them with what 0
 * to the activity's handler, which then runs on the main thread.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.data.store.PlaylistStore;

class LoadOfflineSongdexTask extends AsyncTask<Object, Object, Object> {
    final CurrentSongdexListActivity activity;

    LoadOfflineSongdexTask(CurrentSongdexListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        activity.handler.obtainMessage(0, PlaylistStore.getSongdexes()).sendToTarget();
        return null;
    }
}
