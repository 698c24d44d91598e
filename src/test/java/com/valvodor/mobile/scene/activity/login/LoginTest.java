/*
 * Runs LoginActivity's email, Weibo, QQ and WeChat login paths against TestServer. Each test
 * either fills the form or calls a click handler directly with a null View. It then uses
 * LooperWait to poll the main looper until a toast appears or the activity finishes. setUp logs
 * out before building a fresh activity, so every test starts with no current user.
 */
package com.valvodor.mobile.scene.activity.login;

import static org.junit.Assert.*;

import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.LooperWait;
import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.api.UserApi;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.prefs.PreferenceManager;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.session.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Within the social-login test this is rebuilt after each logout, because the previous
	 * activity has already finished.
	 */
	LoginActivity a;

	@Before
	public void setUp() {
		TestServer.start();
		SceneUtil.logout();
		a = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void login(String email, String password) {
		((EditText) a.findViewById(R.id.login_email)).setText(email);
		((EditText) a.findViewById(R.id.login_pwd)).setText(password);
		// The handler is called directly with a null View, as the social handlers are below.
		a.login(null);
	}

	@Test
	public void emptyPasswordWarns() {
		login("demo@example.com", "");
		// An empty password is rejected on the device, so the toast is there at once with no wait.
		assertEquals("邮箱和密码不能为空 :(", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		login("demo@example.com", "wrong");
		// The server reply arrives asynchronously. The toast must match exactly the error that
		// UserApi recorded, and no user may be set.
		LooperWait.until(() -> ShadowToast.getLatestToast() != null);
		assertFalse(UserApi.lastError.isEmpty());
		assertEquals(UserApi.lastError, ShadowToast.getTextOfLatestToast());
		assertNull(AppSession.getCurrentUser());
	}

	@Test
	public void successSetsSessionAndRemembersName() throws Exception {
		login("demo@example.com", "123456");
		// A successful login finishes the activity. After that, the session holds user "1" and the
		// email is stored as the remembered login name.
		LooperWait.until(a::isFinishing);
		assertEquals("1", AppSession.getCurrentUser().userId);
		assertEquals("demo@example.com", PreferenceManager.get(PreferenceKeys.VALVODOR_LOGIN_NAME, ""));
		SceneUtil.logout();
		assertNull(AppSession.getCurrentUser());
	}

	@Test
	public void weiboAndQqLoginThroughTheStandIns() throws Exception {
		a.weiboLoginHolder(null);
		LooperWait.until(a::isFinishing);
		assertNotNull(AppSession.getCurrentUser());
		SceneUtil.logout();
		a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.qqLoginHolder(null);
		LooperWait.until(a::isFinishing);
		assertTrue(AppSession.getCurrentUser().name.startsWith("QQ"));

		// A WeChat account with no gender set logs in too.
		SceneUtil.logout();
		a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		wechat.showUser(null);
		// showUser(null) fills the platform's Db first. Its private gender field is then forced to
		// null through reflection, so the WeChat handler sees an account with no gender.
		Field gender = Platform.Db.class.getDeclaredField("gender");
		gender.setAccessible(true);
		gender.set(wechat.getDb(), null);
		a.weixinLoginHolder(null);
		LooperWait.until(a::isFinishing);
		assertNotNull(AppSession.getCurrentUser());
	}
}
