/*
 * Handles a pick from the options popup list: the popup is closed first, then position 0 opens
 * sharing and 1 opens the songdex detail, while other positions do nothing.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

/**
 * Items of R.array.player_options_menu: 0 share, 1 the songdex.
 */
class OptionsPopupItemClickListener implements AdapterView.OnItemClickListener {

	final PlayerActivity activity;
	final ListPopupWindow popup;

	OptionsPopupItemClickListener(PlayerActivity activity, ListPopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListPopupWindow stays open after an item click unless it is dismissed here.
		popup.dismiss();
		if (position == 0) {
			activity.openSongdexShare();
		} else if (position == 1) {
			activity.openSongdexDetail();
		}
	}
}
