/*
 * Runs the lyric lookup off the UI thread, then acts on the result on the UI thread: lyric updates
 * are scheduled, or the lyric view is hidden.
 */
package com.valvodor.mobile.scene.activity.player;

import android.os.AsyncTask;
import android.view.View;

import com.valvodor.mobile.scene.model.Lyric;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.store.LyricStore;
import com.valvodor.mobile.session.AppSession;

/**
 * Loads the song's lyric (fetched and stored first if needed), then shows it, or hides the lyric
 * view when the song has none. Nothing is shown when the song is no longer current.
 */
class SongInfoTask extends AsyncTask<Void, Void, Boolean> {

	final PlayerActivity activity;
	final Song song;

	SongInfoTask(PlayerActivity activity, Song song) {
		this.activity = activity;
		this.song = song;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Only a song with a lyric id but no loaded lyric goes to the store. A song that already
		// has its lyric skips straight to the check below.
		if (song.lyric == null && song.lyricId != null) {
			try {
				SceneUtil.cacheLyric(song);
			} catch (RuntimeException e) {
				// A lyric id that is not a number has no lyric to fetch.
			}
			// Reads the store even when caching threw, so a lyric stored earlier is still found. A
			// null text leaves song.lyric null.
			String text = LyricStore.getLyric(song.lyricId);
			if (text != null) {
				song.lyric = new Lyric(text);
			}
		}
		// A lyric whose content list is empty counts as no lyric, the same as null.
		return song.lyric != null && !song.lyric.getContentList().isEmpty();
	}

	@Override
	protected void onPostExecute(Boolean hasLyric) {
		Song current = AppSession.getCurrentSong();
		// Drops the result when the lyric views are gone or the user has moved to another song.
		// Songs are compared by id, not by instance.
		if (activity.lyricViews == null || current == null || current.id != song.id) {
			return;
		}
		// The session may hold another copy of the song.
		current.lyric = song.lyric;
		if (hasLyric) {
			if (activity.lyricViews.lyricLayout != null) {
				activity.lyricViews.lyricLayout.setVisibility(View.VISIBLE);
			}
			activity.scheduleLyricUpdate();
		} else {
			activity.hideLyricView();
		}
	}
}
