/*
 * Receives the result that LoadCommentsTask posts and applies it to SongdexCommentsActivity on the
 * main thread. A what of 0 carries an Object array of songdex, first comments and liked users. Any
 * other what shows a network warning and closes the screen. The progress dialog is closed first in
 * either case.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.Songdex;

import java.util.ArrayList;
import java.util.List;

class CommentsHandler extends Handler {
    final SongdexCommentsActivity activity;

    CommentsHandler(SongdexCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismissing can throw if the window is already gone, so any exception is swallowed and
        // the result is still applied.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        if (msg.what != 0) {
            ToastHelper.show(R.string.network_warning);
            activity.finish();
            return;
        }
        Object[] result = (Object[]) msg.obj;
        activity.songdex = (Songdex) result[0];
        // Copied into a new list, which LoadMoreCommentsTask later appends pages to.
        activity.comments = new ArrayList((List) result[1]);
        // Liked users may be null because LoadCommentsTask does not check them, so null is kept
        // instead of being wrapped.
        activity.likedUsers = result[2] == null ? null : new ArrayList((List) result[2]);
        activity.populateComments();
        activity.refreshLikedUsers();
    }
}
