/*
 * Share listener that reports completion and errors to the static
 * SongdexDetailShareActivity.handler, with the Throwable as the error message's obj. A cancel
 * posts nothing, so no toast appears for it.
 */
package com.valvodor.mobile.scene.activity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

class ShareActionListener implements PlatformActionListener {
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		SongdexDetailShareActivity.handler.sendEmptyMessage(2014101101);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		SongdexDetailShareActivity.handler.obtainMessage(2014101102, t).sendToTarget();
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}
}
