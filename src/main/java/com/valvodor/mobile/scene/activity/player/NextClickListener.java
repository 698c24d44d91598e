/*
 * Skips ahead by calling PlayerController.next on each tap, without touching the player screen
 * directly.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import com.valvodor.mobile.scene.player.PlayerController;

class NextClickListener implements View.OnClickListener {

	final PlayerActivity activity;

	NextClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PlayerController.next();
	}
}
