/*
 * Dialog button handler whose only action is to dismiss the dialog it was clicked in.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.DialogInterface;

class UnlikeCancelListener implements DialogInterface.OnClickListener {
	UnlikeCancelListener(SongItemActionListener listener) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
