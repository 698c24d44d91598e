/*
 * Looks up the tapped row's label at index which in the songdex_detail_share_menu array, hands it
 * to ShareHelper.shareTo and then dismisses the dialog. The label must equal one of the strings
 * shareTo compares against, or nothing is shared.
 */
package com.valvodor.mobile.scene.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.gfdhhg.jytddfs.R;

/**
 * 分享应用单项点击监听
 */
class ShareMenuListener implements DialogInterface.OnClickListener {
    
    private final Activity activity;
    
    ShareMenuListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] menuItems = activity.getResources().getStringArray(R.array.songdex_detail_share_menu);
        ShareHelper.shareTo(activity, menuItems[which]);
        dialog.dismiss();
    }

}
