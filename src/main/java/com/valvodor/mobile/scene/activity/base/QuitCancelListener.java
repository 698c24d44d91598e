/*
 * Dismisses the dialog it is attached to and does nothing else, so the app stays open.
 */
package com.valvodor.mobile.scene.activity.base;

import android.content.DialogInterface;

class QuitCancelListener implements DialogInterface.OnClickListener {
	QuitCancelListener(BaseSideBarActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
