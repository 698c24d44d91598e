/*
 * Turns a songdex into the current playlist in AppSession and records it in the play history; the
 * Song overload finds the index by id, and prepare checks a loaded result before optionally
 * starting at its first song.
 */
package com.valvodor.mobile.scene.manager.playlist;

import com.valvodor.mobile.scene.data.store.PlaylistStore;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.session.AppSession;

public class PlaylistManager {

	/**
	 * Makes the songdex the playlist, its song at index the current song (an index outside the
	 * list leaves the current song as it was). The songdex goes into the play history.
	 */
	public static void setPlaylist(Songdex songdex, int index) {
		// The session songdex is set even when it is null, before the index is checked.
		AppSession.setCurrentSongdex(songdex);
		if (songdex != null) {
			PlaylistStore.addHistory(songdex);
		}
		if (songdex != null && songdex.songList != null && index >= 0 && index < songdex.songList.size()) {
			AppSession.setCurrentSong(songdex.songList.get(index));
		}
	}

	/** As setPlaylist(songdex, index), at the index of the song with that song's id (or the first). */
	public static void setPlaylist(Songdex songdex, Song song) {
		int index = 0;
		// No break: with repeated ids the last match wins; no match leaves index 0.
		for (int i = 0; i < songdex.songList.size(); i++) {
			if (songdex.songList.get(i).id == song.id) {
				index = i;
			}
		}
		setPlaylist(songdex, index);
	}

	/**
	 * A songdex can be played when it has songs.
	 */
	public static boolean isValid(Songdex songdex) {
		return songdex != null && songdex.songList != null && !songdex.songList.isEmpty();
	}

	/**
	 * False when the result has no playable songdex; with autoPlay its first song becomes current.
	 */
	public static boolean prepare(SongdexResult result, boolean autoPlay) {
		if (result == null || !isValid(result.getSongdex())) {
			return false;
		}
		if (autoPlay) {
			// autoPlay starts at index 0, which isValid has just shown exists.
			setPlaylist(result.getSongdex(), 0);
		}
		return true;
	}
}
