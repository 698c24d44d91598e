/*
 * Click handler that has the adapter's fragment show a newly created FeedListFragment, so each tap
 * builds a fresh list.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

class UpSongdexClickListener implements View.OnClickListener {
	final MyValvodorAdapter adapter;

	UpSongdexClickListener(MyValvodorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.myValvodorFragment.showList(new FeedListFragment());
	}
}
