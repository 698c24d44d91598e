/*
 * Builds a playlist from the song tab's rows off the main thread, then installs it and plays the
 * tapped song back on the main thread.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.manager.playlist.PlaylistManager;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.TagSong;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.session.AppSession;

class ScenePlayTask extends AsyncTask<Void, Void, Songdex> {
	private final CachedSongClickListener listener;
	private final Song song;

	ScenePlayTask(CachedSongClickListener listener, Song song) {
		this.listener = listener;
		this.song = song;
	}

	@Override
	protected Songdex doInBackground(Void... params) {
		Songdex songdex = new Songdex();
		songdex.title = "离线歌曲";
		for (Object row : listener.fragment.songs) {
			Song s = SongStore.getInstance().getSong(((TagSong) row).getId());
			// Rows whose song is gone from SongStore are skipped, and in offline mode only songs
			// with CACHED status are kept, so offline the queue holds only cached songs.
			if (s != null && (!AppSession.offlineMode || s.cacheStatus == CacheStatus.CACHED)) {
				songdex.songList.add(s);
			}
		}
		return songdex;
	}

	@Override
	protected void onPostExecute(Songdex songdex) {
		// The playlist is set before play, so the tapped song starts as part of the new list.
		PlaylistManager.setPlaylist(songdex, song);
		PlayerController.play(song);
	}
}
