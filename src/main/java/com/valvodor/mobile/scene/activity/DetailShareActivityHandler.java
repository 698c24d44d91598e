/*
 * Handler for the detail share screen. Every message first dismisses the activity's progress
 * dialog. Then 2014101101 shows the completed toast and finishes the screen, while 2014101102
 * shows the failed toast and leaves it open.
 */
package com.valvodor.mobile.scene.activity;

import android.os.Handler;
import android.os.Message;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;

class DetailShareActivityHandler extends Handler {
	final SongdexDetailShareActivity activity;

	DetailShareActivityHandler(SongdexDetailShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		if (msg.what == 2014101101) {
			ToastHelper.makeText(activity.getString(R.string.share_completed)).show();
			activity.finish();
		} else if (msg.what == 2014101102) {
			ToastHelper.makeText(activity.getString(R.string.share_failed)).show();
		}
	}
}
