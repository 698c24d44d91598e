// Stand-in for the QQ Connect sign-in SDK manager (com.valvodor.mobile.connect.qq.SdkManager): a
// plain in-process version. login answers with an openid and access_token for one local QQ
// account, request answers user/get_simple_userinfo with its nickname and avatar.
package com.valvodor.mobile.connect.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class SdkManager {
	public interface Callback {
		void onComplete(JSONObject response);

		void onError(String message);

		void onCancel();
	}

	private static SdkManager instance;
	private static String openId;
	private static String accessToken;

	public static synchronized SdkManager get() {
		if (instance == null)
			instance = new SdkManager();
		return instance;
	}

	public static void saveOpenIdInfo(JSONObject json) {
		openId = json.optString("openid", null);
		accessToken = json.optString("access_token", null);
	}

	public static void logout() {
		accessToken = null;
	}

	public static synchronized void destroy() {
		instance = null;
	}

	public void login(Activity activity, String scope, Callback callback) {
		try {
			JSONObject json = new JSONObject();
			json.put("ret", 0);
			json.put("openid", openId != null ? openId : UUID.randomUUID().toString().replace("-", "").toUpperCase());
			json.put("access_token", UUID.randomUUID().toString().replace("-", ""));
			json.put("expires_in", 7776000);
			callback.onComplete(json);
		} catch (JSONException e) {
			callback.onError(e.getMessage());
		}
	}

	public void request(String path, Bundle params, String method, Callback callback, Object state) {
		if (accessToken == null || !"user/get_simple_userinfo".equals(path)) {
			callback.onError("unsupported request: " + path);
			return;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("ret", 0);
			json.put("nickname", "QQ" + openId.substring(0, 6));
			json.put("figureurl_qq_2", "");
			callback.onComplete(json);
		} catch (JSONException e) {
			callback.onError(e.getMessage());
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
