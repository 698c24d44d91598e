/*
 * Routes the QQ login result: the JSON response goes to the activity's handleLoginJson, an error
 * posts INDEX_FAILED and a cancel posts msgLoginFailed to loginHandler.
 */
package com.valvodor.mobile.scene.activity.login;

import org.json.JSONObject;

import com.valvodor.mobile.connect.qq.SdkManager;

class QqLoginCallback implements SdkManager.Callback {
	final LoginActivity activity;

	QqLoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(JSONObject response) {
		activity.handleLoginJson(response);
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
