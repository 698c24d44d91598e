/*
 * Activity with no layout that starts a share as soon as it is created. onCreate reads the text,
 * url and platform name from the intent and registers this activity as the platform's listener.
 * Completion and errors become messages on a ShareActivityHandler built with this activity, and
 * the error message carries the Throwable.
 */
package com.valvodor.mobile.scene.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares the intent's text and url to the platform named by the "platform" extra; the result
 * toasts come from ShareActivityHandler.
 */
public class ShareActivity extends Activity implements PlatformActionListener {
	final Handler handler = new ShareActivityHandler(this);

	String getResString(int id) {
		return getResources().getString(id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		ShareParams sp = new ShareParams();
		sp.setText(getIntent().getStringExtra("text"));
		sp.setUrl(getIntent().getStringExtra("url"));
		Platform platform = ShareSDK.getPlatform(getIntent().getStringExtra("platform"));
		platform.setPlatformActionListener(this);
		platform.share(sp);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		handler.sendEmptyMessage(2014101101);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		handler.obtainMessage(2014101102, t).sendToTarget();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// A cancel posts no message and closes the activity directly.
		finish();
	}
}
