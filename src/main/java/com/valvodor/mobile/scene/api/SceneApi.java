/*
 * Reads the scene list, one scene's songdexes and the hot-feed recommendations, each in a single
 * ApiClient.call. The data is turned into models by ApiClient.list or SongdexApi.songdexWithList,
 * and every method gives null when the call fails.
 */
package com.valvodor.mobile.scene.api;

import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.SongdexRec;

import java.util.List;
import java.util.Map;

public class SceneApi {

	/** Null on failure. */
	public static List<Scene> getScenes() {
		return ApiClient.list(ApiClient.call(false, "scene/list"), "scene_list", Scene.class);
	}

	/** "songdex": the scene's songdex to play, "songdex_list": all its songdexes; null on failure. */
	public static Map<String, Object> getSceneSongdex(long sceneId, String userId) {
		// Has the same songdex plus songdex_list reply shape as SongdexApi.getSongdex, so one
		// builder parses both.
		return SongdexApi.songdexWithList(ApiClient.call(false, "scene/songdex", "sceneId", sceneId, "userId", userId));
	}

	/** Hot-feed recommendations; null on failure. */
	public static List<SongdexRec> getHotfeed() {
		return ApiClient.list(ApiClient.call(false, "hotfeed/list"), "rec_list", SongdexRec.class);
	}
}
