/*
 * Dispatches song-cache broadcasts to the player screen by action name. Start, finish and failure
 * go to the matching PlayerActivity callback with the song id and name, and a percent update moves
 * the background seek bar.
 */
package com.valvodor.mobile.scene.activity.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.enums.BroadcastAction;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.session.AppSession;

class CacheEventReceiver extends BroadcastReceiver {

	final PlayerActivity activity;

	CacheEventReceiver(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Both extras are read for every action; the id falls back to -1 and the name to null when
		// absent.
		long songID = intent.getLongExtra("DOWNLOAG_SINGLE_SONG_NAME_ID", -1);
		String songName = intent.getStringExtra("DOWNLOAG_SINGLE_SONG_NAME");
		String action = intent.getAction();
		if (BroadcastAction.START_CACHE_ONE_SONG.name().equals(action)) {
			activity.onSongCacheStart(songID, songName);
		} else if (BroadcastAction.FINISH_CACHE_ONE_SONG.name().equals(action)) {
			activity.onSongCacheFinished(songID, songName);
		} else if (BroadcastAction.FAIL_CACHE_ONE_SONG.name().equals(action)) {
			activity.onSongCacheFail(songID, songName);
		} else if (BroadcastAction.PLAYER_CACHE_PERCENT.name().equals(action)) {
			Song currSong = AppSession.getCurrentSong();
			// Only progress for the song now playing is shown, and only once backgroundSeekBar
			// exists.
			if (currSong != null && currSong.id == songID && activity.backgroundSeekBar != null) {
				activity.backgroundSeekBar.setProgress(intent.getIntExtra("percent", 0));
			}
		}
	}
}
