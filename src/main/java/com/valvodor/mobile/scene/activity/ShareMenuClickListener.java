/*
 * Handles a pick in the share menu dialog: the chosen index is turned back into its label, passed
 * with the stored song position to SongdexDetailShareActivity.shareToTarget, and then the dialog
 * closes.
 */
package com.valvodor.mobile.scene.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.gfdhhg.jytddfs.R;

class ShareMenuClickListener implements DialogInterface.OnClickListener {
		private final int position;
		private final Activity activity;
		
		ShareMenuClickListener(Activity activity, int position){
			this.activity = activity;
			this.position = position;
		}
		
		@Override
        public void onClick(DialogInterface dialog, int which) {
        	// showShareDialog fills the dialog items from this same array, so which indexes the
        	// label the user saw.
        	String[] shareItems = activity.getResources().getStringArray(R.array.songdex_detail_share_menu);
        	SongdexDetailShareActivity.shareToTarget(activity, shareItems[which], position);
        	dialog.dismiss();
        }
};
