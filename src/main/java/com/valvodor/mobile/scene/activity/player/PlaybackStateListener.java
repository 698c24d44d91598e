/*
 * Passes each playback state it receives straight to the activity, which redraws the song's
 * progress from it.
 */
package com.valvodor.mobile.scene.activity.player;

import com.valvodor.mobile.scene.player.PlaybackState;

/**
 * Gets the service's playback state every second while a song plays.
 */
public class PlaybackStateListener {

	final PlayerActivity activity;

	PlaybackStateListener(PlayerActivity activity) {
		this.activity = activity;
	}

	public void onStateChanged(PlaybackState playState) {
		activity.updateProgress(playState);
	}
}
