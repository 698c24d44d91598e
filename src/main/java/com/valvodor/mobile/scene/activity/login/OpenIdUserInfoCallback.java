/*
 * Completes a QQ login in two stages on one object. onComplete copies the nickname and large
 * avatar into the ConnectUserInfo seeded with the openId, then hands this object to
 * AsyncUtil.runAsync. run logs in through UserApi.loginThird, records the user in UserManager,
 * preferences and AppSession, clears the cache, and posts the outcome to the activity's
 * loginHandler, which does the UI work.
 */
package com.valvodor.mobile.scene.activity.login;

import org.json.JSONObject;

import com.valvodor.mobile.connect.qq.SdkManager;
import com.valvodor.mobile.scene.api.UserApi;
import com.valvodor.mobile.scene.model.ConnectUserInfo;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.prefs.PreferenceManager;
import com.valvodor.mobile.scene.service.cache.CacheService;
import com.valvodor.mobile.scene.store.user.UserManager;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.valvodor.mobile.session.AppSession;

/**
 * Takes the QQ user info and logs in as that third-party account off the main thread.
 */
class OpenIdUserInfoCallback implements SdkManager.Callback, Runnable {
	final LoginActivity activity;
	final ConnectUserInfo info = new ConnectUserInfo();
	final String accessToken;

	OpenIdUserInfoCallback(LoginActivity activity, String openId, String accessToken) {
		this.activity = activity;
		this.accessToken = accessToken;
		info.setId(openId);
	}

	@Override
	public void onComplete(JSONObject response) {
		info.setName(response.optString("nickname"));
		info.setAvatarLarge(response.optString("figureurl_qq_2"));
		// info is complete before this call, so run sends the full profile.
		AsyncUtil.runAsync(this);
	}

	@Override
	public void run() {
		User user = UserApi.loginThird("QQ", accessToken, "YOUR_QQ_APP_SECRET", info);
		// A null user and a user with an empty userId both count as failure: INDEX_FAILED is
		// posted and nothing is stored.
		if (user == null || !StringUtil.isNotEmpty(user.userId)) {
			activity.loginHandler.sendEmptyMessage(LoginActivity.INDEX_FAILED);
			return;
		}
		UserManager.getInstance().setCurrentUser(user);
		PreferenceManager.put(PreferenceKeys.KEY_OFFLINE_MODE, true);
		AppSession.setCurrentUser(user);
		AppSession.loadingUser = false;
		AppSession.userChanged = false;
		CacheService.clearCache();
		// Order matters: the handler first closes the dialog and toasts, then finishes the login
		// screen.
		activity.loginHandler.sendEmptyMessage(LoginActivity.INDEX_SUCCESS);
		activity.loginHandler.sendEmptyMessage(LoginActivity.msgLoginSuccess);
	}

	@Override
	public void onError(String message) {
		activity.loginHandler.sendEmptyMessage(LoginActivity.INDEX_FAILED);
	}

	@Override
	public void onCancel() {
		activity.loginHandler.sendEmptyMessage(LoginActivity.msgLoginFailed);
	}
}
