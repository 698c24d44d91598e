/*
 * Turns a tap on the pause button into a playback command, based on the session's playing and
 * paused flags.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.session.AppSession;

class PauseClickListener implements View.OnClickListener {

	final PlayerActivity activity;

	PauseClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The icon follows the service's pause/resume broadcast.
		if (AppSession.isPlaying() && !AppSession.isPaused()) {
			// Only a song that is playing and not paused gets paused; anything else asks for
			// resume, even when nothing is playing.
			PlayerController.pause();
		} else {
			PlayerController.resume();
		}
	}
}
