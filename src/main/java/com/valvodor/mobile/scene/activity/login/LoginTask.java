/*
 * Runs an email and password login off the main thread for LoginActivity, sharing its progress
 * dialog. onPreExecute shows the dialog, and doInBackground calls UserApi.login and on success
 * stores the user in UserManager, AppSession and preferences. onPostExecute dismisses the dialog
 * and shows a toast. On success it may open SceneActivity and then finishes the activity.
 */
package com.valvodor.mobile.scene.activity.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.session.AppSession;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.api.UserApi;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.prefs.PreferenceManager;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.store.user.UserManager;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.service.cache.CacheService;
import com.valvodor.mobile.scene.util.AppSetup;
import com.valvodor.mobile.scene.util.text.StringUtil;

class LoginTask extends AsyncTask {
	final LoginActivity loginActivity;

	LoginTask(LoginActivity loginActivity) {
		super();
		this.loginActivity = loginActivity;
	}

	/**
	 * The login name is stored before the server call, whatever the outcome. A null user from
	 * UserApi.login is the only failure signal, and the session is changed only on success.
	 */
	private boolean login(String loginName, String password) {
		boolean loginSucc = true;
		if (StringUtil.isNotEmpty(loginName))
			PreferenceManager.put(PreferenceKeys.VALVODOR_LOGIN_NAME, loginName);
		User loginUser = UserApi.login(loginName, password);
		if (loginUser != null) {
			UserManager.getInstance().setCurrentUser(loginUser);
			PreferenceManager.put(PreferenceKeys.KEY_OFFLINE_MODE, true);
			AppSession.setCurrentUser(loginUser);
			AppSession.loadingUser = false;
			AppSession.userChanged = false;
			CacheService.clearCache();
			AppSetup.init(SceneApp.getInstance().getContext());
		} else
			loginSucc = false;
		return loginSucc;
	}

	protected Boolean loginInBackground(String... strings) {
		// Fewer than two arguments fail without a network call.
		if (strings.length < 2)
			return false;
		return login(strings[0], strings[1]);
	}

	protected void onLoginResult(Boolean result) {
		if (loginActivity.progressDialog != null
				&& loginActivity.progressDialog.isShowing()) {
			try {
				loginActivity.progressDialog.dismiss();
			} catch (Exception e) {
			}
		}

		if (result){
			ToastHelper.success(R.string.notify_login_succ).show();
			AppSession.loadingUser = false;
			AppSession.userChanged = false;	
			
			if (loginActivity.needToSceneActivity)
				SceneActivity.start(loginActivity, null);
			
			loginActivity.finish();
		} else {
			// Shows the server's last error text if there is one, otherwise a generic failure
			// message.
			if (UserApi.lastError.length() > 0)
				ToastHelper.error(UserApi.lastError).show();
			else
				ToastHelper.error(R.string.notify_login_fail).show();
		}
	}

	@Override
	protected Object doInBackground(Object... objects) {
		// The cast works because LoginActivity.login passes a String[] as the varargs array.
		return loginInBackground((String[]) objects);
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoginResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		if (loginActivity.progressDialog != null
				&& loginActivity.progressDialog.isShowing()) {
			try {
				loginActivity.progressDialog.dismiss();
			} catch (Exception e) {
			}
		}

		// Any earlier dialog is dismissed first, so only one login dialog is shown; this one is
		// indeterminate and cancelable.
		loginActivity.progressDialog = ProgressDialog.show(loginActivity, "",
				"正在登录...", true, false);
		loginActivity.progressDialog.setCancelable(true);
	}
}
