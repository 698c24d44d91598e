/*
 * Back button in the player's title bar; it calls finish on the activity it holds.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {

	final PlayerActivity activity;

	TitleBackClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
