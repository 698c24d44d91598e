/*
 * Click handler for the comments screen's back control.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

class CommentsBackListener implements View.OnClickListener {
    final SongdexCommentsActivity activity;

    CommentsBackListener(SongdexCommentsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Goes through onBackPressed so the comments sent here are handed back.
        activity.onBackPressed();
    }
}
