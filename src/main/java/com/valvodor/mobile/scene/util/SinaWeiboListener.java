/*
 * Reports Weibo share results to ShareHelper.resultHandler as message codes; a cancel sends
 * nothing.
 */
package com.valvodor.mobile.scene.util;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

class SinaWeiboListener implements PlatformActionListener {
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		ShareHelper.resultHandler.sendEmptyMessage(2014101101);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// An error sends two messages, 2014101102 and then 2014101104, each carrying the throwable
		// as obj.
		ShareHelper.resultHandler.obtainMessage(2014101102, t).sendToTarget();
		ShareHelper.resultHandler.obtainMessage(2014101104, t).sendToTarget();
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}
}
