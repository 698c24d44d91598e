/*
 * Only dismisses its dialog when the button is pressed, leaving everything else as it was.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.DialogInterface;

class DeleteCacheCancelListener implements DialogInterface.OnClickListener {
	DeleteCacheCancelListener(CachedSongClickListener listener) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
