/*
 * Dialog item listener for the auto-stop choices. which is an index into values, so values needs
 * one entry for each item shown; the dialog is dismissed before the activity gets the minutes.
 */
package com.valvodor.mobile.scene.activity.base;

import android.content.DialogInterface;

class AutoStopChoiceListener implements DialogInterface.OnClickListener {
	private final BaseSideBarActivity activity;
	private final int[] values;

	AutoStopChoiceListener(BaseSideBarActivity activity, int[] values) {
		this.activity = activity;
		this.values = values;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setAutoStopMinutes(values[which]);
	}
}
