/*
 * Handler with no activity reference that turns share results into toasts, reading its strings
 * through SongdexDetailShareActivity.getStringRes.
 */
package com.valvodor.mobile.scene.activity;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;

class DetailShareHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2014101101) {
			ToastHelper.makeText(SongdexDetailShareActivity.getStringRes(R.string.share_completed)).show();
		} else if (msg.what == 2014101102) {
			// A missing WeChat client or an unsupported timeline gets its own message; any other
			// obj, including a plain string, falls back to the generic failure text.
			boolean noClient = msg.obj instanceof WechatClientNotExistException
					|| msg.obj instanceof WechatTimelineNotSupportedException;
			ToastHelper.makeText(SongdexDetailShareActivity.getStringRes(
					noClient ? R.string.wechat_client_inavailable : R.string.share_failed)).show();
		}
	}
}
