/*
 * Loads the songdex, its first page of comments and its liked users for SongdexCommentsActivity on
 * a background thread. It reports only through the activity's handler: what -1 on failure, or what
 * 0 with an Object array on success. The task itself always returns null.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.api.SongdexApi;

import java.util.List;
import java.util.Map;

class LoadCommentsTask extends AsyncTask<Object, Object, Object> {
    final SongdexCommentsActivity activity;
    final long songdexId;
    final int upCount;

    LoadCommentsTask(SongdexCommentsActivity activity, long songdexId, int upCount, String authorId) {
        this.activity = activity;
        this.songdexId = songdexId;
        this.upCount = upCount;
    }

    @Override
    protected Object doInBackground(Object... params) {
        Map map = SongdexApi.getSongdex(songdexId, SongdexDetailActivity.userId());
        // Page 1 with 11 items per page; LoadMoreCommentsTask asks for page + 1 with the same
        // size.
        List comments = SongdexApi.getComments(songdexId, 1, 11);
        // Asks for upCount users from offset 0, so all likers are requested in one call.
        List users = SongdexApi.getLikedUsers(songdexId, 0, upCount);
        // Only the songdex and the comments decide success; a null user list is still passed on.
        if (map == null || comments == null) {
            activity.handler.sendEmptyMessage(-1);
        } else {
            activity.handler.obtainMessage(0, new Object[]{map.get("songdex"), comments, users}).sendToTarget();
        }
        return null;
    }
}
