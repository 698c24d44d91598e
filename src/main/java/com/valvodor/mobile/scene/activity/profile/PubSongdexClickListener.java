/*
 * Opens the published songdex list in place of the profile overview, through the overview
 * fragment's back-stacked replace.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

class PubSongdexClickListener implements View.OnClickListener {
	final MyValvodorAdapter adapter;

	PubSongdexClickListener(MyValvodorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.myValvodorFragment.showList(new PubSongdexListFragment());
	}
}
