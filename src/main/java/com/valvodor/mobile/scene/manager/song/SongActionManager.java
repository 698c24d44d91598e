/*
 * Applies a user's song actions locally first and then outward: likes go to the store and, when
 * logged in, to the server; cache changes go to CacheService.
 */
package com.valvodor.mobile.scene.manager.song;

import com.valvodor.mobile.scene.api.UserApi;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.service.cache.CacheService;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.session.AppSession;

public class SongActionManager {

	/**
	 * Flips the song's red heart at once, stores it, and sends it to the server in the background.
	 */
	public static void toggleLike(final Song song) {
		song.isLiked = !song.isLiked;
		// saveSong keeps the stored cache status, so toggling a like never disturbs caching.
		SongStore.getInstance().saveSong(song);
		final User user = AppSession.getCurrentUser();
		if (user != null) {
			// Captured now, so a later toggle cannot change what this request sends; with no user
			// only the local state changes.
			final boolean like = song.isLiked;
			AsyncUtil.runAsync(new Runnable() {
				@Override
				public void run() {
					UserApi.likeSong(user.userId, song.id, like);
				}
			});
		}
	}

	/**
	 * remove deletes the song's cache (keeping the status the caller set); otherwise caching starts.
	 */
	public static void updateCache(Song song, boolean remove) {
		if (remove) {
			CacheService.deleteCache(song);
		} else {
			CacheService.cacheSong(song);
		}
	}
}
