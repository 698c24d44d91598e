/*
 * Plays the songdex given at construction through the adapter's fragment, which marks it selected
 * and applies the offline filtering.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.view.View;

import com.valvodor.mobile.scene.model.Songdex;

class SongdexItemClickListener implements View.OnClickListener {
	final SongdexListAdapter adapter;
	private final Songdex songdex;

	SongdexItemClickListener(SongdexListAdapter adapter, Songdex songdex, int position) {
		this.adapter = adapter;
		this.songdex = songdex;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.play(songdex);
	}
}
