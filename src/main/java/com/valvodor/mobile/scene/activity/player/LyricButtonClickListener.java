/*
 * Each tap calls the activity's toggleLyricPanel; the listener keeps no state of its own.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

class LyricButtonClickListener implements View.OnClickListener {

	final PlayerActivity activity;

	LyricButtonClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleLyricPanel();
	}
}
