/*
 * Re-fetches the callback's songdex by its id on a background thread. It hands the loaded songdex,
 * or null, to the callback on the main thread.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.api.SongdexApi;
import com.valvodor.mobile.scene.model.Songdex;

import java.util.Map;

class SongdexRemoveTask extends AsyncTask<Object, Object, Songdex> {
    final CurrentSongdexListActivity activity;
    final SongdexRemoveCallback callback;

    SongdexRemoveTask(CurrentSongdexListActivity activity, SongdexRemoveCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected Songdex doInBackground(Object... params) {
        Map map = SongdexApi.getSongdex(callback.songdex.id, SongdexDetailActivity.userId());
        // A null map means the request returned nothing, and the callback then receives null.
        return map == null ? null : (Songdex) map.get("songdex");
    }

    @Override
    protected void onPostExecute(Songdex songdex) {
        callback.onLoaded(songdex);
    }
}
