/*
 * Logs in, either by name and password or through a third-party account, and also likes songs and
 * reads notifications, each with one ApiClient.call. Both logins go through user, which copies
 * ApiClient.lastMessage into lastError right after the call. lastError therefore keeps the login's
 * message even after later calls reset lastMessage.
 */
package com.valvodor.mobile.scene.api;

import com.valvodor.mobile.scene.model.ConnectUserInfo;
import com.valvodor.mobile.scene.model.Notify;
import com.valvodor.mobile.scene.model.User;

import org.json.JSONObject;

import java.util.List;

public class UserApi {
	/** The server's message after a failed login; "" after a success or a network failure. */
	public static String lastError = "";

	/** loginName is the email or the nickname. Null on failure. */
	public static User login(String loginName, String password) {
		return user(ApiClient.call(true, "user/login", "loginName", loginName, "password", password));
	}

	/** Finds or creates the user of a third-party account. Null on failure. */
	public static User loginThird(String platform, String token, String appSecret, ConnectUserInfo info) {
		// info must not be null. Its id, name and large avatar are sent, and any of them that is
		// null is left out of the form.
		return user(ApiClient.call(true, "user/third", "platform", platform, "token", token, "appSecret", appSecret,
				"openId", info.getId(), "name", info.getName(), "avatar", info.getAvatarLarge()));
	}

	private static User user(JSONObject data) {
		// Copied before anything else can call ApiClient and overwrite lastMessage.
		lastError = ApiClient.lastMessage;
		return data == null ? null : User.fromJson(data.optJSONObject("user"));
	}

	/** like false unlikes. */
	public static boolean likeSong(String userId, long songId, boolean like) {
		// Only success is read from the reply, so true means just that the call was accepted.
		return ApiClient.call(true, "song/like", "userId", userId, "songId", songId, "like", like) != null;
	}

	/** Newest first; page from 0. Null on failure. */
	public static List<Notify> getNotifies(String userId, int page, int size) {
		return ApiClient.list(ApiClient.call(false, "user/notifies", "userId", userId, "page", page, "size", size),
				"notify_list", Notify.class);
	}
}
