/*
 * Forwards each tap to PlayerActivity.toggleLike, passing the tapped view along.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

class LikeClickListener implements View.OnClickListener {

	final PlayerActivity activity;

	LikeClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleLike(v);
	}
}
