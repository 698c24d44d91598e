/*
 * Background task that shares the current songdex to QZone and reports the outcome to the
 * activity's mHandler. doInBackground builds the share parameters from the app name and from
 * SongdexDetailShareActivity's static share text, songdex url and cover url. It then registers
 * itself as the platform listener and starts the share. The three listener callbacks only post
 * messages, so any screen work happens wherever that handler runs.
 */
package com.valvodor.mobile.scene.activity;

import android.os.AsyncTask;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.gfdhhg.jytddfs.R;

class BackgroundShareTask extends AsyncTask<Object, Void, Void> implements PlatformActionListener {
	final SongdexDetailShareActivity activity;

	BackgroundShareTask(SongdexDetailShareActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		ShareSDK.initSDK(activity, "YOUR_SHARESDK_APP_KEY");
		ShareParams sp = new ShareParams();
		sp.setTitle(activity.getString(R.string.app_name));
		sp.setText(SongdexDetailShareActivity.mShareContent);
		sp.setTitleUrl(SongdexDetailShareActivity.currentSongdexUrl());
		sp.setSite(activity.getString(R.string.app_name));
		sp.setSiteUrl(SongdexDetailShareActivity.currentSongdexUrl());
		sp.setImageUrl(SongdexDetailShareActivity.getCurrentCoverUrl());
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		qzone.setPlatformActionListener(this);
		qzone.share(sp);
		return null;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		activity.mHandler.sendEmptyMessage(2014101101);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		activity.mHandler.obtainMessage(2014101102, t).sendToTarget();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// A cancel uses the same what code as an error, with the string "cancel" as obj instead of
		// a Throwable.
		activity.mHandler.obtainMessage(2014101102, "cancel").sendToTarget();
	}
}
