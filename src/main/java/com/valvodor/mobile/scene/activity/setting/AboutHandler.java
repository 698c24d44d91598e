/*
 * Handles the About screen's update-check result. It first closes the progress dialog; then, if
 * the activity is still open, it shows a new-version dialog, an up-to-date toast or a failure
 * toast, depending on msg.what.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.util.DialogUtils;
import com.valvodor.mobile.scene.util.SceneUtil;

class AboutHandler extends Handler {
	static final int MSG_NEW_VERSION = 1;
	static final int MSG_UP_TO_DATE = 2;
	static final int MSG_FAILED = 3;
	final AboutActivity activity;

	AboutHandler(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Closed before the finishing check, so the dialog goes away even when nothing else is
		// shown.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (activity.isFinishing())
			return;
		if (msg.what == MSG_NEW_VERSION) {
			// msg.obj carries the version name, which builds both the download URL and the dialog
			// title; pendingText, set by UpdateCheckTask, fills the message.
			final String apkUrl = SceneUtil.buildApkUrl((String) msg.obj);
			DialogUtils.createAlertDialogBuilder(activity)
					.setTitle("发现新版本 V" + msg.obj)
					.setMessage(activity.pendingText)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
						}
					})
					.setNegativeButton(R.string.cancel, null)
					.show();
		} else if (msg.what == MSG_UP_TO_DATE) {
			ToastHelper.show("已是最新版本");
		} else if (msg.what == MSG_FAILED) {
			ToastHelper.show("检查更新失败, 请稍后重试");
		}
	}
}
