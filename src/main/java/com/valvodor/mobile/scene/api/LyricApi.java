/*
 * Fetches one lyric's text by id through ApiClient.call, giving null on any failure or when the
 * reply lacks the lyric.
 */
package com.valvodor.mobile.scene.api;

import org.json.JSONObject;

public class LyricApi {

	/** The lyric's LRC text, or null when the server has none or the call failed. */
	public static String fetchLyric(String lyricId) {
		JSONObject data = ApiClient.call(false, "lyric", "id", lyricId);
		return data == null ? null : data.optString("lyric", null);
	}
}
