/*
 * Fetches update info in the background and turns it into exactly one AboutHandler message: failed
 * for a null result, new version when version_code is above the installed code, otherwise up to
 * date.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.os.AsyncTask;

import java.util.Map;

import com.valvodor.mobile.scene.api.ApiClient;
import com.valvodor.mobile.scene.util.SceneUtil;

class UpdateCheckTask extends AsyncTask<Object, Void, Map> {
	final AboutActivity activity;

	UpdateCheckTask(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Map doInBackground(Object... params) {
		return ApiClient.checkUpdate();
	}

	@Override
	protected void onPostExecute(Map result) {
		if (result == null) {
			activity.updateHandler.sendEmptyMessage(AboutHandler.MSG_FAILED);
		} else if (((Number) result.get("version_code")).intValue() > SceneUtil.getVersionCode()) {
			// Set before the message is sent, because AboutHandler reads pendingText for the
			// dialog body.
			activity.pendingText = (String) result.get("desc");
			activity.updateHandler.obtainMessage(AboutHandler.MSG_NEW_VERSION, result.get("version_name")).sendToTarget();
		} else {
			activity.updateHandler.sendEmptyMessage(AboutHandler.MSG_UP_TO_DATE);
		}
	}
}
