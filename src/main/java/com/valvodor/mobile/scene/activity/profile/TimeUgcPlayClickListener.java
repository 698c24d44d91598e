/*
 * Play button for a feed item's songdex, set as the playlist in full and played from its start.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

import com.valvodor.mobile.scene.manager.playlist.PlaylistManager;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.player.PlayerController;

class TimeUgcPlayClickListener implements View.OnClickListener {
	private final Songdex songdex;

	TimeUgcPlayClickListener(FeedListAdapter adapter, Songdex songdex) {
		this.songdex = songdex;
	}

	@Override
	public void onClick(View v) {
		// Index 0 makes the first song play first. The constructor keeps only the songdex and
		// drops the adapter.
		PlaylistManager.setPlaylist(songdex, 0);
		PlayerController.play();
	}
}
