/*
 * Plays all liked songs in random order, from the list held by the overview fragment.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;

import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.manager.playlist.PlaylistManager;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.player.PlayerController;

import java.util.Collections;

class RandomLikedSongsClickListener implements View.OnClickListener {
	final MyValvodorAdapter adapter;

	RandomLikedSongsClickListener(MyValvodorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Nothing to play, so a toast is shown and the playlist is left as it was.
		if (adapter.myValvodorFragment.likedSongs.isEmpty()) {
			ToastHelper.showToast("还没有红心曲目");
			return;
		}
		Songdex songdex = new Songdex();
		songdex.title = "红心曲目";
		// Copied into the songdex's own list, so the shuffle never reorders the fragment's list.
		songdex.songList.addAll(adapter.myValvodorFragment.likedSongs);
		Collections.shuffle(songdex.songList);
		// Index 0 after the shuffle is a random song; for example, with five songs any one of them
		// starts.
		PlaylistManager.setPlaylist(songdex, 0);
		PlayerController.play();
	}
}
