/*
 * On a long press, asks the adapter's fragment to confirm removing the songdex given at
 * construction, and returns true to consume the long press so no click follows.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.view.View;

import com.valvodor.mobile.scene.model.Songdex;

class SongdexItemLongClickListener implements View.OnLongClickListener {
	final SongdexListAdapter adapter;
	private final Songdex songdex;

	SongdexItemLongClickListener(SongdexListAdapter adapter, Songdex songdex) {
		this.adapter = adapter;
		this.songdex = songdex;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.fragment.confirmRemove(songdex);
		return true;
	}
}
