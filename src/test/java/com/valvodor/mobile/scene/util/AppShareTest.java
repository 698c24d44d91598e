/*
 * Checks the app-share dialog: picking a list item shares the app's title and link through
 * ShareSDK to the chosen platform, and the result handler shows a toast for success or failure.
 * Items 1 and 3 are the two share targets checked here, and each platform's last share parameters
 * are read back after the click.
 */
package com.valvodor.mobile.scene.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;

import com.gfdhhg.jytddfs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppShareTest {
	@Test
	public void appShareGoesToMomentsAndQZoneAndToastsTheResult() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		ShareHelper.showShareDialog(act);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Idling delivers the share result to the handler, which shows the success toast.
		shadowOf(Looper.getMainLooper()).idle();
		ShareParams sp = ShareSDK.getPlatform("WechatMoments").getLastShare();
		assertEquals("分享悦听时刻APP", sp.get("title"));
		assertEquals("http://www.scene-app.example/mobile", sp.get("url"));
		assertEquals(act.getString(R.string.share_completed), ShadowToast.getTextOfLatestToast());
		ShareHelper.showShareDialog(act);
		// This click is not followed by idling; the QZone share parameters are recorded anyway.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("分享悦听时刻APP", ShareSDK.getPlatform("QZone").getLastShare().get("title"));
		// The failure path is driven by posting the handler's error message directly with a
		// Throwable.
		ShareHelper.resultHandler.obtainMessage(2014101102, new Throwable("network error")).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(act.getString(R.string.share_failed_error), ShadowToast.getTextOfLatestToast());
	}
}
