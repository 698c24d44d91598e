/*
 * Builds a 红心曲目 playlist from the liked rows off the UI thread, then sets it with the tapped song
 * and starts playing that song.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.manager.playlist.PlaylistManager;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.TagSong;
import com.valvodor.mobile.scene.player.PlayerController;

class PlaySceneSongTask extends AsyncTask<Void, Void, Songdex> {
	private final SongItemActionListener listener;
	private final Song song;

	PlaySceneSongTask(SongItemActionListener listener, Song song) {
		this.listener = listener;
		this.song = song;
	}

	@Override
	protected Songdex doInBackground(Void... params) {
		Songdex songdex = new Songdex();
		songdex.title = "红心曲目";
		// Reads the fragment's current rows through the listener; every row must be a TagSong or
		// the cast throws.
		for (Object row : listener.fragment.likedSongs) {
			Song s = SongStore.getInstance().getSong(((TagSong) row).getId());
			// Songs missing from the local store are skipped, so the playlist can be shorter than
			// the list on screen.
			if (s != null) {
				songdex.songList.add(s);
			}
		}
		return songdex;
	}

	@Override
	protected void onPostExecute(Songdex songdex) {
		// The tapped song is passed even when it was dropped as missing from the store, so it may
		// not be in this playlist.
		PlaylistManager.setPlaylist(songdex, song);
		PlayerController.play(song);
	}
}
