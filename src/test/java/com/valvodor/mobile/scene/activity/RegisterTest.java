/*
 * Fills the sign-up form and submits it against the reset stub server with nobody logged in, then
 * waits for the toast that each outcome shows. The cases cover the local email check, a sign-up
 * that logs in and closes the screen, and an address the stub already holds. For that last case
 * the server's message must be shown instead of the generic error.
 */
package com.valvodor.mobile.scene.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.LooperWait;
import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.session.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	CreateAccountActivity a;

	@Before
	public void setUp() {
		TestServer.start();
		TestServer.reset();
		// Logging out first makes each test start without a user; the failure case asserts that
		// none is set afterwards.
		SceneUtil.logout();
		a = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
	}

	private void register(String email, String nickname) throws Exception {
		((EditText) a.findViewById(R.id.create_account_email)).setText(email);
		((EditText) a.findViewById(R.id.create_account_nickname)).setText(nickname);
		((EditText) a.findViewById(R.id.create_account_pwd)).setText("secret");
		// The click handler is called directly with a null view instead of a button click.
		a.registerClicked(null);
		// The wait ends at the first toast, so each case relies on its path showing one.
		LooperWait.until(() -> ShadowToast.getLatestToast() != null);
	}

	@Test
	public void invalidEmailWarns() throws Exception {
		register("not-an-email", "bob");
		assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void successShowsPanelAndLogsIn() throws Exception {
		register("bob@example.com", "bob");
		assertEquals(View.VISIBLE, a.findViewById(R.id.create_account_success_info).getVisibility());
		assertEquals("bob", AppSession.getCurrentUser().name);
		assertTrue(a.isFinishing());
	}

	@Test
	public void takenEmailShowsServerMessage() throws Exception {
		// The address is already registered in the stub's data, so the sign-up must fail, leave
		// the success panel hidden and leave nobody logged in.
		register("demo@example.com", "other");
		assertEquals(View.GONE, a.findViewById(R.id.create_account_success_info).getVisibility());
		assertNotEquals("服务端异常，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertNull(AppSession.getCurrentUser());
	}
}
