/*
 * Click handler that calls the player activity's openSongdexShare. The clicked view is not used.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final PlayerActivity activity;

	ShareClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openSongdexShare();
	}
}
