/*
 * Gives clients that bind to PlayerServiceNew a direct reference to the service. It also offers
 * two shortcuts that forward to the service: reading the current PlaybackState and setting the
 * listener for playback changes. Beyond that reference it holds no state.
 */
package com.valvodor.mobile.scene.binder;

import android.os.Binder;

import com.valvodor.mobile.scene.activity.player.PlaybackStateListener;
import com.valvodor.mobile.scene.player.PlaybackState;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;

public class PlayerServiceBinder extends Binder {

	private final PlayerServiceNew service;

	public PlayerServiceBinder(PlayerServiceNew service) {
		this.service = service;
	}

	public PlayerServiceNew getService() {
		return service;
	}

	public PlaybackState getPlaybackState() {
		return service.getPlaybackState();
	}

	public void setPlaybackListener(PlaybackStateListener listener) {
		service.setPlaybackListener(listener);
	}
}
