/*
 * Registers an account in the background from three strings, then logs the new user in with the
 * second and third of them once registration succeeds, and finally updates the create-account
 * screen on the main thread. onPreExecute shows a progress dialog on the activity, doInBackground
 * makes both network calls and stores the logged-in user in a field, and onPostExecute passes the
 * raw response text to onRegisterResult, which reads that field.
 */
package com.valvodor.mobile.scene.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.session.AppSession;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.api.ApiClient;
import com.valvodor.mobile.scene.api.UserApi;
import com.valvodor.mobile.scene.api.response.ApiResponse;
import com.valvodor.mobile.scene.api.response.ApiResponseParser;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.prefs.PreferenceManager;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.store.user.UserManager;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.service.cache.CacheService;
import com.valvodor.mobile.scene.util.AppSetup;
import com.valvodor.mobile.scene.util.text.StringUtil;

class RegisterTask extends AsyncTask {
	
	final CreateAccountActivity activity;
	/** The new user, logged in off the main thread once the registration succeeded. */
	User user;

	RegisterTask(CreateAccountActivity activity) {
		this.activity = activity;
	}

	protected String register(String... values) {
		// With fewer than three values no request is made; the null result then takes the error
		// branch in onRegisterResult.
		if (values.length < 3) {
			return null;
		}
		return ApiClient.register(values[0], values[1], values[2]);
	}

	protected void onRegisterResult(String result) {
		// A null or empty response means there is no usable server answer, so the dialog closes
		// and a generic server-error toast is shown.
		if (StringUtil.isEmpty(result)) {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				try {
					activity.progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
			ToastHelper.makeText("服务端异常，请稍后重试").show();
		} else {
			ApiResponse response = ApiResponseParser.parse(result);
			if (ApiResponseParser.isSuccess(response)) {
				activity.findViewById(R.id.create_account_register_ll)
						.setVisibility(View.GONE);
				activity.findViewById(R.id.create_account_success_info)
						.setVisibility(View.VISIBLE);

				// user is null when the login after a successful registration returned nothing;
				// the success layout stays visible, but no session is set up and the activity
				// stays open.
				if (user != null) {
					UserManager.getInstance().setCurrentUser(user);
					// Session state goes to UserManager, preferences and AppSession, and the cache
					// is cleared before AppSetup.init runs with the application context.
					PreferenceManager
							.put(PreferenceKeys.KEY_OFFLINE_MODE, true);

					AppSession.setCurrentUser(user);
					AppSession.sessionExpired = false;
					AppSession.guestMode = false;
					CacheService.clearCache();

					AppSetup.init(SceneApp.getInstance().getContext());
					
					
					ToastHelper.makeText(R.string.notify_login_succ).show();
					activity.finish();
				} else {
					ToastHelper.makeNotice("登录失败，请重新登录").show();
				}
			} else {
				// On a failed registration the toast shows the server's own message from the
				// response data.
				ToastHelper.makeText((String) response.getData().get("message")).show();
			}
			// Any exception from dismiss is swallowed, so it cannot break off the result handling.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				try {
					activity.progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		String result = register((String[]) params);
		// Login uses the nickname, not the email, together with the password just registered.
		if (!StringUtil.isEmpty(result) && ApiResponseParser.isSuccess(ApiResponseParser.parse(result))) {
			user = UserApi.login(((String[]) params)[1], ((String[]) params)[2]);
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		onRegisterResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		// A dialog that is already showing is closed before the new, non-cancelable one replaces
		// the reference.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			try {
				activity.progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
		activity.progressDialog = ProgressDialog.show(activity,"", "正在注册新用户...", true, false);
	}
	
}
