/*
 * Opens the recently visited songdex list in place of the profile overview, through the overview
 * fragment's back-stacked replace.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

class RecentSongdexClickListener implements View.OnClickListener {
	final MyValvodorAdapter adapter;

	RecentSongdexClickListener(MyValvodorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.myValvodorFragment.showList(new RecentSongdexListFragment());
	}
}
