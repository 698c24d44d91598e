/*
 * Sends the feedback on a background thread and reports the outcome to the activity's handler,
 * which closes the progress dialog that onPreExecute shows.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.api.ApiClient;

class FeedbackSubmitTask extends AsyncTask<Object, Void, Boolean> {
	final FeedbackActivity activity;
	final String content, email, qq, deviceInfo;

	FeedbackSubmitTask(FeedbackActivity activity, String content, String email, String qq) {
		this.activity = activity;
		this.content = content;
		this.email = email;
		this.qq = qq;
		// Device info is read in the constructor, on the thread that creates the task, not in the
		// background pass.
		deviceInfo = activity.getDeviceInfo();
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		return ApiClient.sendFeedback(content, email, qq, deviceInfo);
	}

	@Override
	protected void onPostExecute(Boolean sent) {
		// A true result maps to MSG_SENT, and false to MSG_FAILED.
		activity.handler.sendEmptyMessage(sent ? FeedbackHandler.MSG_SENT : FeedbackHandler.MSG_FAILED);
	}
}
