/*
 * Dismisses its dialog on click and does nothing else, so backing out changes nothing.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.DialogInterface;

class UnlikeCancelListener implements DialogInterface.OnClickListener {
	UnlikeCancelListener(CachedSongClickListener listener) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
