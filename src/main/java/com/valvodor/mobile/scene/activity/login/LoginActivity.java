/*
 * Login screen with four ways to sign in: email and password, QQ, Weibo and WeChat. Email login
 * runs in a LoginTask, and QQ goes through SdkManager with a QqLoginCallback. For Weibo and
 * WeChat, ShareSDK's showUser reports back through the PlatformActionListener methods, which post
 * to uiHandler. From there handleMessage case 4 runs a PlatformLoginRunnable off the main thread.
 * onPlatformLogin exchanges the platform token for an app user through UserApi.loginThird and
 * reports to loginHandler. Several methods here and LoginTask share the progressDialog field, and
 * each one dismisses any dialog that is showing before it opens a new one.
 */
package com.valvodor.mobile.scene.activity.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.connect.qq.SdkManager;
import com.valvodor.mobile.session.AppSession;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.api.UserApi;
import com.valvodor.mobile.scene.activity.CreateAccountActivity;
import com.valvodor.mobile.scene.activity.ForgotPasswordActivity;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.prefs.PreferenceManager;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.store.user.UserManager;
import com.valvodor.mobile.scene.model.ConnectUserInfo;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.service.cache.CacheService;
import com.valvodor.mobile.scene.util.AppSetup;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.scene.util.CacheUtils;
import com.valvodor.mobile.scene.util.NavState;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

import logging.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements Handler.Callback,
       PlatformActionListener {
  
    /**
     * Tag for Log calls in this class.
     */
    public String logTag = "LoginActivity";
    /**
     * Codes sent to loginHandler; INDEX_FAILED also ends handleLoginJson when the JSON lacks a
     * key.
     */
    static final int INDEX_SUCCESS = 1;
    static final int INDEX_FAILED = 2;
    /**
     * Shared with LoginTask, which replaces and dismisses it too; null until the first login
     * attempt.
     */
    ProgressDialog progressDialog = null;
    /**
     * Created in onCreate on the main thread, so messages posted from SDK callbacks are handled by
     * handleMessage on that thread.
     */
    private Handler uiHandler;
    private EditText emailInput;
    private EditText passwordInput;
    private LoginTask loginTask;
    private Dialog verifyDialog;
    static final int msgLoginSuccess = 2014120101;
    static final int msgLoginFailed = 2014120102;
    /**
     * Read by LoginTask after a successful email login to decide whether to open SceneActivity
     * before finishing.
     */
    boolean needToSceneActivity = false;
    
    public static void start(Context context, boolean needToSceneActivity){
		Intent intent = new Intent(context, LoginActivity.class);
		// CLEAR_TOP removes activities above an existing LoginActivity in the task, so the login
		// screen is brought to the front rather than stacked again.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		Bundle bundle = new Bundle();
		bundle.putBoolean("needToSceneActivity", needToSceneActivity);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
    
    /**
     * showUser asks the platform for user info; the result arrives later in onComplete, onCancel
     * or onError. The progress dialog is cancelable, so the user can dismiss it if no callback
     * comes. A null platform does nothing.
     */
    private void loginWithWechat(Platform wechat) {
		if (wechat != null) {

			wechat.setPlatformActionListener(this);
			wechat.SSOSetting(true);
			wechat.showUser(null);
			if (progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
			try {

				progressDialog = ProgressDialog.show(this, "", "正在登录，请稍候...",
						false, false);
				progressDialog.setCancelable(true);

			} catch (Exception e) {
			}

		}
	}

	private void loginByPlatformName(String platformName) {
		// Runs on a background thread, so the network login does not block the UI thread.
		AsyncUtil.runAsync(new PlatformLoginRunnable(this, platformName));
	}
	
	/**
	 * Both "openid" and "access_token" are required. If either is missing, a JSONException ends
	 * the method and INDEX_FAILED is sent.
	 */
	void handleLoginJson(JSONObject resultJson) {
		try {
			String openId = resultJson.get("openid").toString();
			String access_token = resultJson.get("access_token").toString();
			SdkManager.saveOpenIdInfo(resultJson);
			if (progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
			progressDialog = ProgressDialog.show(this, "", "正在登录，请稍候...",
					false, false);
			progressDialog.setCancelable(true);
			// The user-info request carries the openid and token to OpenIdUserInfoCallback, which
			// handles the response.
			SdkManager.get().request("user/get_simple_userinfo", null, "GET",
					new OpenIdUserInfoCallback(this, openId, access_token),
					null);
		} catch (JSONException e) {
			e.printStackTrace();
			loginHandler.sendEmptyMessage(INDEX_FAILED);
		}
	}

	private void loginWithWeibo(Platform weibo) {
		if (weibo != null) {
			weibo.setPlatformActionListener(this);
			weibo.SSOSetting(true);
			weibo.showUser(null);

			if (progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
			try {
				progressDialog = ProgressDialog.show(this, "", "正在登录，请稍候...",
						false, false);
				progressDialog.setCancelable(true);
			} catch (Exception e) {
			}

		}
	}

    
	/**
	 * Target of every INDEX_SUCCESS, INDEX_FAILED, msgLoginSuccess and msgLoginFailed message in
	 * this class.
	 */
	Handler loginHandler = new LoginHandler(this);
    
    private void handleActivityResultForWeibo(Intent data) {
    	// A null data Intent throws at getStringExtra; the outer catch prints it and sends no
    	// failure message. Only unparsable JSON sends INDEX_FAILED.
    	try {
			String loginJson = data.getStringExtra("key_response");
			if (loginJson != null) {

				try {
					JSONObject resultJson = new JSONObject(loginJson);
					handleLoginJson(resultJson);

				} catch (JSONException e) {
					e.printStackTrace();
					loginHandler.sendEmptyMessage(INDEX_FAILED);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Reads name, id, icon and token from the platform's stored user data, then asks the server
     * for a matching app user. With a null platform, empty strings are sent, and a null token
     * becomes "".
     */
    final void onPlatformLogin(String platformName) {
		Logger.log(">>>>>>>>>>>>>>>>>>>>>>>"+platformName);

		Logger.log("Wechat.NAME:" + Wechat.NAME);

		Platform platform = ShareSDK.getPlatform(platformName);
		ConnectUserInfo connectUserInfo = new ConnectUserInfo();
		String thirdAccountID = "";
		String accessToken = "";
		String thridUserIcon = "";

		if (platform != null) {
			String gender = "0";
			if ("m".equals(platform.getDb().getUserGender()))
				gender = "1";
			thridUserIcon = platform.getDb().getUserIcon();

			connectUserInfo.setAvatarLarge(thridUserIcon);
			Logger.log(">>>>>>>>>>>>>>>>>>>>>>>platform.getDb().getUserIcon():"
					+ thridUserIcon);
			String name = platform.getDb().getUserName();
			connectUserInfo.setName(name);

			thirdAccountID = platform.getDb().getUserId();
			connectUserInfo.setId(thirdAccountID);
			String token = platform.getDb().getToken();
			if (token == null)
				token = "";
			accessToken = token;

		}
		User loginUser = new User();
		try {

			// Any platform name other than WeChat's is sent as a Weibo login.
			if (Wechat.NAME.equals(platformName)) {
				Logger.log("微信登陆");
				loginUser = UserApi.loginThird("WEIXIN",
						accessToken, "YOUR_WEIXIN_APP_SECRET",
						connectUserInfo);

			} else {
				Logger.log("微博登陆");
				loginUser = UserApi.loginThird("WEIBO",
						accessToken, "YOUR_WEIBO_APP_SECRET",
						connectUserInfo);
			}
			// A null result from loginThird throws here and is reported as INDEX_FAILED by the
			// catch.
			Logger.log(">>>>>>>>>>>>>>>>>>>>>>>user.normalHead:"
					+ loginUser.normalHead);

			
		} catch (Exception e) {
			loginHandler.sendEmptyMessage(INDEX_FAILED);
			return;
		}
		try {
			// A non-empty platform icon replaces the server's avatar when they differ; any error
			// in this step is ignored.
			if (thridUserIcon != null && thridUserIcon.length() > 0
					&& !("" + thridUserIcon).equals(loginUser.normalHead)) {
				loginUser.normalHead = thridUserIcon;
			}
		} catch (Exception ex) {

		}
		// Login counts as successful only when the server returned a non-empty userId.
		if (StringUtil.isNotEmpty(loginUser.userId)) {

			// The user and session are set only when no one is logged in yet; the flags and cache
			// below are reset either way.
			if (!SceneUtil.isLoggedIn()) {

				AppSetup.init(SceneApp.getInstance().getContext());

				UserManager.getInstance().setCurrentUser(loginUser);

				PreferenceManager.put(PreferenceKeys.KEY_OFFLINE_MODE, true);

				AppSession.setCurrentUser(loginUser);
			}

			AppSession.loadingUser = false;
			AppSession.userChanged = false;
			CacheService.clearCache();
			
			loginHandler.sendEmptyMessage(INDEX_SUCCESS);

			// Both the index code and the dated-looking code are sent, so loginHandler receives
			// two messages for one success.
			loginHandler.sendEmptyMessage(msgLoginSuccess);
		} else {
			Log.i(logTag, "weibo验证失败");
			loginHandler.sendEmptyMessage(INDEX_FAILED);

		}

	}

    @Override
    protected View getRootView() {
        return findViewById(R.id.login_root);
    }

    @Override
    public void onSetupComplete() {
        
    }

    public void createAccountClicked(View clickedView) {
        CreateAccountActivity.start(this);
    }
    
    @Override
	protected int getLayoutId() {
		return R.layout.login_activity;
	}
    
    @Override
	protected void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}

	}
    
    @Override
	protected void cancelLoginTask() {
		// After cancel(true) the field is cleared, so a later login() starts a fresh task.
		if (loginTask != null && !loginTask.isCancelled()) {
			loginTask.cancel(true);
			loginTask = null;
		}
	}
    
    public void fogotPasswordClicked(View button) {
		// forgot password
    	ForgotPasswordActivity.start(this);
	}
    
    public void gotoMenuClicked(View clickedView) {
		this.finish();
	}
    
    @Override
	public boolean handleMessage(Message msg) {
		// msg.what 1 to 4 come from uiHandler, not from loginHandler. Case 4 takes the platform
		// name from the first element of the Object[] in msg.obj.
		switch (msg.what) {
		case 1: {
			// arg2 == 0 marks a failed operation; otherwise arg1 is the status. Status 2 only
			// shows a toast, and status 3 reposts as what=4 with "SMSSDK" as the name.
			if (msg.arg2 == 0) {
				Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
				break;
			}
			int status = msg.arg1;
			if (status == 2) {
				Toast.makeText(this, "验证码已经发送", Toast.LENGTH_SHORT).show();
			} else if (status == 3) {
				if (verifyDialog != null && verifyDialog.isShowing()) {
					try {
						verifyDialog.dismiss();
					} catch (Exception e) {
					}
				}
				Toast.makeText(this, "提交验证码成功", Toast.LENGTH_SHORT).show();

				Message message = new Message();
				message.what = 4;
				Object[] others = new Object[2];
				others[0] = "SMSSDK";
				others[1] = (HashMap) msg.obj;
				message.obj = others;
				uiHandler.sendMessage(message);

			}

			break;
		}
		case 2: {
			// A cancel (what=2) maps to msgLoginFailed, while an error (what=3) maps to
			// INDEX_FAILED.
			loginHandler.sendEmptyMessage(msgLoginFailed);
			break;
		}
		case 3: {
			loginHandler.sendEmptyMessage(INDEX_FAILED);
			break;
		}

		case 4: {
			try {
				Object[] pairs = (Object[]) msg.obj;
				String platformName = (String)pairs[0];
				loginByPlatformName(platformName);
			} catch (Exception ex){
			}
			break;
		}
		}

		// Returning false lets the Handler also run its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}
    
    public void login(View button) {
    	if (!NetworkUtil.isConnected()) {
			ToastHelper.error(R.string.network_require).show();
			return;
		}
		final String email = emailInput.getText().toString();
		final String password = passwordInput.getText().toString();
		if (email == null || email.length() == 0) {	
			ToastHelper.error(
					"邮箱和密码不能为空 :(").show();
			return;
		}
		// An empty password shows the same error as an empty email and starts no task.
		if (password == null || password.length() == 0)
			ToastHelper.error(
					"邮箱和密码不能为空 :(").show();
		else {

			// Only one LoginTask runs at a time; a running one is cancelled before the new one
			// starts.
			if (loginTask != null && !loginTask.isCancelled()) {
				loginTask.cancel(true);
				loginTask = null;
			}

			loginTask = new LoginTask(this);
			// The String[] is passed as the varargs array itself, so LoginTask.doInBackground can
			// cast it back to String[].
			loginTask.execute(new String[] { email, password });
		}
	}
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// QQ results are forwarded first; then the same Intent is checked for a Weibo response.
		if (SdkManager.get() != null) {
			try {
				SdkManager.get().onActivityResult(requestCode, resultCode, data);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		try {
			handleActivityResultForWeibo(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    // ACTION_USER_INFOR: result of the showUser() request
    @Override
	public void onCancel(Platform platform, int action) {
		// Only user-info requests are reported; other actions are ignored.
		if (action == Platform.ACTION_USER_INFOR) {
			uiHandler.sendEmptyMessage(2);
		}

	}
    
    @Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {

		// The platform name and user data are posted to the main thread as what=4 and handled by
		// handleMessage.
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = 4;
			Object[] pairs = new Object[2];
			pairs[0] = platform.getName();
			pairs[1] = res;
			msg.obj = pairs;
			uiHandler.sendMessage(msg);
		}
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  
      uiHandler = new Handler(this);

      emailInput = (EditText) findViewById(R.id.login_email);
      passwordInput = (EditText) findViewById(R.id.login_pwd);
      // LoginTask saves the login name before contacting the server, so it is prefilled even after
      // a failed attempt.
      String loginName = (String) PreferenceManager.get(
              PreferenceKeys.VALVODOR_LOGIN_NAME, "");
      if (StringUtil.isNotEmpty(loginName)) {
          emailInput.setText(loginName);
          passwordInput.requestFocus();
      }
      TextView forgotPassword = (TextView) findViewById(R.id.login_activity_forgot_password); 
      forgotPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      
      Bundle bundle = getIntent().getExtras();
	  // The field starts false and changes only when extras exist. Example: start(ctx, false)
	  // gives false, while extras without the key give true.
	  if (bundle != null) {
		  needToSceneActivity = bundle.getBoolean("needToSceneActivity", true);
	  }
	}
	
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR)
			uiHandler.sendEmptyMessage(3);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NavState.state = 17;
	}

	public void qqLoginHolder(View clickedView) {
		CacheUtils.trackQqLogin(this);
		if (!NetworkUtil.isConnected()) {
			ToastHelper.error(R.string.network_require).show();
			return;
		}

		// login(...) is called with no null check on SdkManager.get(), unlike onActivityResult.
		SdkManager.get().login(LoginActivity.this, "all",
				new QqLoginCallback(LoginActivity.this));
	}

	public void weiboLoginHolder(View clickedView) {
		CacheUtils.trackWeiboLogin(this);
		if (!NetworkUtil.isConnected()) {
			ToastHelper.error(R.string.network_require).show();
			return;
		}
		// ShareSDK is initialised before each platform lookup.
		ShareSDK.initSDK(this);
		// Perform action on click
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);

		loginWithWeibo(weibo);
	}

	public void weixinLoginHolder(View clickedView) {
		CacheUtils.trackWeixinLogin(this);

		if (!NetworkUtil.isConnected()) {
			ToastHelper.error(R.string.network_require).show();
			return;
		}
		ShareSDK.initSDK(this);
		// Perform action on click
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		loginWithWechat(wechat);
	}
	
}
