/*
 * Click handler that asks the player activity to open the songdex detail. The clicked view is not
 * used.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

class SongdexDetailClickListener implements View.OnClickListener {

	final PlayerActivity activity;

	SongdexDetailClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openSongdexDetail();
	}
}
