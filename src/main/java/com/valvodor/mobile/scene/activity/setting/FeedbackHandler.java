/*
 * Turns the feedback send result into a response for the user: it closes the progress dialog, then
 * on success shows a thank-you toast and closes the screen, and on failure shows a retry toast.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.component.ui.ToastHelper;

class FeedbackHandler extends Handler {
	static final int MSG_SENT = 1;
	static final int MSG_FAILED = 2;
	final FeedbackActivity activity;

	FeedbackHandler(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (msg.what == MSG_SENT) {
			ToastHelper.show("发送成功, 谢谢您的反馈:)");
			// Only success closes the screen; after a failure the user stays on it and can send
			// again.
			activity.finish();
		} else if (msg.what == MSG_FAILED) {
			ToastHelper.show("发送失败, 请稍后重试");
		}
	}
}
