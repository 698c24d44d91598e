/*
 * Cancel button of the cache-delete dialog: it only dismisses the dialog. The listener passed in
 * is not kept.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.DialogInterface;

class CacheDeleteCancelListener implements DialogInterface.OnClickListener {
	CacheDeleteCancelListener(SongItemActionListener listener) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
