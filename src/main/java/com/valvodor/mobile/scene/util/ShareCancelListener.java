/*
 * Share dialog button that only dismisses the dialog.
 */
package com.valvodor.mobile.scene.util;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
