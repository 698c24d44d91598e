/*
 * Click listener for CurrentSongdexListActivity; a click only calls the activity's showEmpty.
 * SongdexRemoveCallback calls showEmpty too once the list runs out.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {
    final CurrentSongdexListActivity activity;

    EmptyViewClickListener(CurrentSongdexListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Retries the offline load.
        activity.showEmpty();
    }
}
