/*
 * Turns the login result codes that callbacks post from any thread into UI work on the handler's
 * own thread: closing the progress dialog, showing toasts, and leaving the login screen.
 */
package com.valvodor.mobile.scene.activity.login;

import android.os.Handler;
import android.os.Message;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.component.ui.ToastHelper;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LoginActivity.INDEX_SUCCESS:
			activity.dismissProgressDialog();
			ToastHelper.success(R.string.notify_login_succ).show();
			break;
		// Success callers post this after INDEX_SUCCESS, so the toast is up before the activity
		// finishes; the scene screen opens only when needToSceneActivity is set.
		case LoginActivity.msgLoginSuccess:
			if (activity.needToSceneActivity)
				SceneActivity.start(activity, null);
			activity.finish();
			break;
		case LoginActivity.INDEX_FAILED:
		case LoginActivity.msgLoginFailed:
			activity.dismissProgressDialog();
			ToastHelper.error(R.string.notify_login_fail).show();
			break;
		}
	}
}
