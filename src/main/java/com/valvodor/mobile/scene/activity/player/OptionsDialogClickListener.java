/*
 * Maps a dialog choice to the activity: index 0 opens sharing, 1 opens the songdex detail, and any
 * other index does nothing. It mirrors OptionsPopupItemClickListener for the dialog form.
 */
package com.valvodor.mobile.scene.activity.player;

import android.content.DialogInterface;

/**
 * Items of R.array.player_options_menu: 0 share, 1 the songdex.
 */
class OptionsDialogClickListener implements DialogInterface.OnClickListener {

	final PlayerActivity activity;

	OptionsDialogClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.openSongdexShare();
		} else if (which == 1) {
			activity.openSongdexDetail();
		}
	}
}
