/*
 * Writes the song's current cacheStatus through SongStore on a background thread, keeping the
 * store write off the UI thread; there is no completion step.
 */
package com.valvodor.mobile.scene.activity.player;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.model.Song;

/**
 * Stores the song's failed cache status.
 */
class CacheFailTask extends AsyncTask<Void, Void, Void> {

	final PlayerActivity activity;
	final Song song;

	CacheFailTask(PlayerActivity activity, Song song) {
		this.activity = activity;
		this.song = song;
	}

	@Override
	protected Void doInBackground(Void... params) {
		SongStore.getInstance().setCacheStatus(song);
		return null;
	}
}
