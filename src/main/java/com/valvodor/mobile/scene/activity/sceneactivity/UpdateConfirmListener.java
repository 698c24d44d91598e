/*
 * Dialog button handler that dismisses the dialog and then opens, through an ACTION_VIEW intent,
 * the address that SceneUtil.buildApkUrl builds from the version given to the constructor.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valvodor.mobile.scene.util.SceneUtil;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    private final SceneActivity activity;
    private final String version;

    UpdateConfirmListener(SceneActivity activity, String version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SceneUtil.buildApkUrl(version))));
    }
}
