/*
 * Fetches the next page of comments and appends it to SongdexCommentsActivity's list. The task
 * clears the activity's loadMoreTask when it finishes or is cancelled. It advances the activity's
 * page only when a non-empty page arrives, so after a failed or empty fetch the same page is
 * requested again next time.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.AsyncTask;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.api.SongdexApi;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.Songdex;

import java.util.List;

class LoadMoreCommentsTask extends AsyncTask<Songdex, Object, List> {
    final SongdexCommentsActivity activity;
    final int page;

    LoadMoreCommentsTask(SongdexCommentsActivity activity, int loadedCount, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    protected List doInBackground(Songdex... songdexes) {
        // With page 1 loaded, this requests page 2 with 11 items.
        return SongdexApi.getComments(songdexes[0].id, page + 1, 11);
    }

    @Override
    protected void onPostExecute(List list) {
        // Cleared on every outcome so that a new load can be started.
        activity.loadMoreTask = null;
        if (list == null) {
            ToastHelper.show(R.string.network_warning);
        } else if (list.isEmpty()) {
            ToastHelper.show("没有更多了...");
        } else {
            activity.page = page + 1;
            // Appended to the list that CommentsHandler created, then the adapter is told to
            // redraw.
            activity.comments.addAll(list);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCancelled() {
        activity.loadMoreTask = null;
    }
}
