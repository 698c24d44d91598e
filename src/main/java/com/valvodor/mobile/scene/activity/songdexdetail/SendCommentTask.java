/*
 * Sends a comment for a songdex on a background thread, with replyToId as the reply target. All
 * values are read from the activity at construction on the calling thread, so the background step
 * never touches the activity.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.api.SongdexApi;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.Comment;

class SendCommentTask extends AsyncTask<Object, Object, Comment> {
    final String content;
    final long replyId;
    final long songdexId;

    SendCommentTask(SongdexCommentsActivity activity, String content) {
        this.content = content;
        this.replyId = activity.replyToId;
        // If the songdex has not loaded yet, the SongdexID intent extra is used, or -1 when that
        // extra is absent.
        this.songdexId = activity.songdex != null ? activity.songdex.id : activity.getIntent().getLongExtra("SongdexID", -1);
    }

    @Override
    protected Comment doInBackground(Object... params) {
        return SongdexApi.sendComment(SongdexDetailActivity.userId(), songdexId, content, replyId);
    }

    @Override
    protected void onPostExecute(Comment comment) {
        // A null result only shows a toast. A successful comment is not added to any list here.
        if (comment == null) {
            ToastHelper.show("评论发送失败");
        }
    }
}
