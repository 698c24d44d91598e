/*
 * Wraps the user-centred server calls (feeds, published and recent songdexes, profile, liked
 * songs). Each turns its data object into a map of model lists and counts, keyed by the reply's
 * own names. All calls go through ApiClient.call, so a failure shows up as null data, and each
 * method decides whether that becomes null, an empty map or a cached page. Only getFeedList keeps
 * state: a static cache, shared by all callers, of the last successful page for each set of
 * arguments, which this class never clears.
 */
package com.valvodor.mobile.scene.api;

import com.valvodor.mobile.scene.model.Feed;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedApi {
	/** The last feed page answered for each set of arguments, kept for getFeedList(..., fromCache = true). */
	private static final Map<String, Map<String, Object>> feedCache = new HashMap<String, Map<String, Object>>();

	/**
	 * "feed_list" (List of Feed), "feed_count"; page from 0. Asks the server each time; when it can't
	 * be reached, fromCache answers with the page kept from the last answer. Null on failure.
	 */
	public static Map<String, Object> getFeedList(String userId, int page, int size, boolean fromCache) {
		String key = userId + "/" + page + "/" + size;
		// The server is always asked first; the cache is only a fallback.
		JSONObject data = ApiClient.call(false, "user/feeds", "userId", userId, "page", page, "size", size);
		if (data == null) {
			// Null when fromCache is false, or when no page has been kept under this key.
			return fromCache ? feedCache.get(key) : null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// feed_list is null if data lacks the array, while feed_count is then 0.
		map.put("feed_list", ApiClient.list(data, "feed_list", Feed.class));
		map.put("feed_count", data.optInt("feed_count"));
		// Stored only after a successful answer, replacing any page kept before under this key.
		feedCache.put(key, map);
		return map;
	}

	/** "pub_list" (List of Songdex, newest first), "pub_count"; isPublic keeps only public ones. Empty on failure. */
	public static Map<String, Object> getPubSongdex(String userId, int page, int size, boolean isPublic) {
		JSONObject data = ApiClient.call(false, "user/pub_songdex", "userId", userId, "page", page, "size", size, "isPublic", isPublic);
		Map<String, Object> map = new HashMap<String, Object>();
		// A failure gives an empty map rather than null, so callers must test for the keys, not
		// for null.
		if (data != null) {
			map.put("pub_list", ApiClient.list(data, "pub_list", Songdex.class));
			map.put("pub_count", data.optInt("pub_count"));
		}
		return map;
	}

	/** "songdex_list" (List of Songdex, last played first), "songdex_count"; isPaged false gives the whole list. Null on failure. */
	public static Map<String, Object> getRecentSongdexList(String userId, int page, int size, boolean isPaged) {
		JSONObject data = ApiClient.call(false, "user/recent_songdex", "userId", userId, "page", page, "size", size, "isPaged", isPaged);
		if (data == null) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("songdex_list", ApiClient.list(data, "songdex_list", Songdex.class));
		map.put("songdex_count", data.optInt("songdex_count"));
		return map;
	}

	/** Counts and latest items of the profile overview rows (up_songdex, recent_songdex, pub_songdex, like_song); null on failure. */
	public static Map<String, Object> getProfile(String userId) {
		JSONObject data = ApiClient.call(false, "user/profile", "userId", userId);
		if (data == null) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		for (String row : new String[] {"up_songdex", "recent_songdex", "pub_songdex"}) {
			map.put(row + "_count", data.optInt(row + "_count"));
			// A row missing from data passes null to Songdex.fromJson; what that returns is
			// decided there.
			map.put(row, Songdex.fromJson(data.optJSONObject(row)));
		}
		map.put("like_song_count", data.optInt("like_song_count"));
		map.put("like_song", Song.fromJson(data.optJSONObject("like_song")));
		return map;
	}

	/** The user's red-heart songs, latest first; null on failure. */
	public static List<Song> getLikedSongs(String userId) {
		// Null data from a failed call passes through list, which then returns null.
		return ApiClient.list(ApiClient.call(false, "user/liked_songs", "userId", userId), "song_list", Song.class);
	}
}
