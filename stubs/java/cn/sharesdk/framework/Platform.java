// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a plain in-process platform. showUser
// signs a local account in and reports ACTION_USER_INFOR (8) with its user data; share keeps the
// parameters and reports ACTION_SHARE (9) as completed.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final Db db = new Db();
	private PlatformActionListener listener;
	private ShareParams lastShare;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Db getDb() {
		return db;
	}

	/**
	 * Ignores its argument here; in ShareSDK, SSOSetting(true) stops sign-in through the installed
	 * client app.
	 */
	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignores its account argument and calls back before returning; ShareSDK answers later, from
	 * another thread.
	 */
	public void showUser(String account) {
		if (db.userId == null) {
			db.userId = name.toLowerCase() + "-local-user";
			db.userName = name + " user";
			db.userIcon = "";
			db.gender = "m";
			db.token = java.util.UUID.randomUUID().toString();
		}
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", db.userId);
		res.put("name", db.userName);
		if (listener != null)
			listener.onComplete(this, ACTION_USER_INFOR, res);
	}

	/**
	 * Always succeeds at once here; ShareSDK may report onError, as when WeChat is missing.
	 */
	public void share(ShareParams sp) {
		lastShare = sp;
		if (listener != null)
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}

	public ShareParams getLastShare() {
		return lastShare;
	}

	public void removeAccount() {
		db.userId = null;
		db.token = null;
	}

	public static class Db {
		String userId, userName, userIcon, gender, token;

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public String getUserIcon() {
			return userIcon;
		}

		public String getUserGender() {
			return gender;
		}

		public String getToken() {
			return token;
		}
	}

	public static class ShareParams {
		private final HashMap<String, Object> values = new HashMap<String, Object>();

		public Object get(String key) {
			return values.get(key);
		}

		public void setTitle(String v) { values.put("title", v); }
		public void setText(String v) { values.put("text", v); }
		public void setTitleUrl(String v) { values.put("titleUrl", v); }
		public void setUrl(String v) { values.put("url", v); }
		public void setSite(String v) { values.put("site", v); }
		public void setSiteUrl(String v) { values.put("siteUrl", v); }
		public void setImageUrl(String v) { values.put("imageUrl", v); }
		public void setMusicUrl(String v) { values.put("musicUrl", v); }
		public void setShareType(int v) { values.put("shareType", v); }
	}
}
