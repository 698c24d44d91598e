/*
 * Owns a horizontal progress dialog that cannot be cancelled: onStart creates and shows it,
 * onProgress moves the bar, and onFinish dismisses it and toasts the count.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.app.ProgressDialog;

import com.valvodor.mobile.scene.component.ui.ToastHelper;

/**
 * Progress dialog of the songdex-file import.
 */
class ImportProgressNotifier {
    private final SceneActivity activity;
    private final String title;
    /**
     * Null until onStart, and replaced by each onStart call; onProgress before onStart is a no-op.
     */
    private ProgressDialog dialog;

    ImportProgressNotifier(SceneActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    void onStart(int count) {
        dialog = new ProgressDialog(activity);
        dialog.setTitle(title);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(count);
        dialog.setCancelable(false);
        dialog.show();
    }

    void onProgress(int done) {
        if (dialog != null) {
            dialog.setProgress(done);
        }
    }

    void onFinish(int imported) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The count toast is shown even if no dialog was ever shown; the imported count fills the
        // %d.
        ToastHelper.show(String.format("已导入%d个歌单", imported));
    }
}
