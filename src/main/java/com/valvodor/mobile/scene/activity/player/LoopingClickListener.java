/*
 * Toggles looping in PlayerController and passes the state it returns to setLoopingIcon, so the
 * icon follows the controller.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.valvodor.mobile.scene.player.PlayerController;

class LoopingClickListener implements View.OnClickListener {

	final PlayerActivity activity;

	LoopingClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setLoopingIcon(PlayerController.toggleLooping());
	}
}
