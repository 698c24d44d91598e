/*
 * Wraps the songdex calls: detail, comments, sending a comment, praising, and listing the users
 * who praised. Each makes one ApiClient.call, and a failure shows as null or -1. The server's
 * reason stays in ApiClient.lastMessage until the next call. songdexWithList is shared with
 * SceneApi for replies that carry one songdex plus a list.
 */
package com.valvodor.mobile.scene.api;

import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongdexApi {

	/**
	 * Takes a call's data, where null means failure. The songdex goes through Songdex.fromJson and
	 * songdex_list through ApiClient.list, so the list entry is null when the array is missing.
	 */
	static Map<String, Object> songdexWithList(JSONObject data) {
		if (data == null) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("songdex", Songdex.fromJson(data.optJSONObject("songdex")));
		map.put("songdex_list", ApiClient.list(data, "songdex_list", Songdex.class));
		return map;
	}

	/** "songdex" (with its songs), "songdex_list" (the other songdexes of its scene); null on failure. */
	public static Map<String, Object> getSongdex(long songdexId, String userId) {
		return songdexWithList(ApiClient.call(false, "songdex/detail", "songdexId", songdexId, "userId", userId));
	}

	/** Newest first; page from 1. Null on failure. */
	public static List<Comment> getComments(long songdexId, int page, int size) {
		return ApiClient.list(ApiClient.call(false, "comment/list", "songdexId", songdexId, "page", page, "size", size),
				"comment_list", Comment.class);
	}

	/** replyId 0 for none. The stored comment, or null on failure. */
	public static Comment sendComment(String userId, long songdexId, String content, long replyId) {
		// replyId is a primitive long, so it is always sent; 0 is the value that means no reply.
		JSONObject data = ApiClient.call(true, "comment/send", "userId", userId, "songdexId", songdexId,
				"content", content, "replyId", replyId);
		return data == null ? null : Comment.fromJson(data.optJSONObject("comment"));
	}

	/** The songdex's new upCount, or -1 on failure. */
	public static int priseSongdex(String userId, long songdexId) {
		JSONObject data = ApiClient.call(true, "songdex/prise", "userId", userId, "songdexId", songdexId);
		// -1 also comes back when the call succeeds but data lacks upCount, so -1 alone does not
		// show that the praise was refused.
		return data == null ? -1 : data.optInt("upCount", -1);
	}

	/** The users who praised it; page from 0. Null on failure. */
	public static List<User> getLikedUsers(long songdexId, int page, int size) {
		return ApiClient.list(ApiClient.call(false, "songdex/liked_users", "songdexId", songdexId, "page", page, "size", size),
				"user_list", User.class);
	}
}
