/*
 * Dismisses the dialog, then calls exitApp on the side-bar activity it was built with, so
 * confirming leaves the app.
 */
package com.valvodor.mobile.scene.activity.base;

import android.content.DialogInterface;

class QuitConfirmListener implements DialogInterface.OnClickListener {
	private final BaseSideBarActivity activity;

	QuitConfirmListener(BaseSideBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.exitApp();
	}
}
