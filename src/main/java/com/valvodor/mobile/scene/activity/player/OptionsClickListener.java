/*
 * Shows the player's options from the tapped view, choosing the activity's popup list or its
 * dialog by the running Android version.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;

import android.os.Build;

class OptionsClickListener implements View.OnClickListener {

	final PlayerActivity activity;

	OptionsClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The popup list needs API 11; older systems get the dialog.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			activity.showOptionsPopup(v);
		} else {
			activity.showOptionsDialog(v);
		}
	}
}
