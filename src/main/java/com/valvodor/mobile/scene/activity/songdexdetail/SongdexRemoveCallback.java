/*
 * Receives the result of re-fetching a songdex picked in CurrentSongdexListActivity. A loaded
 * songdex opens its detail with auto-play. A null result, whether the songdex is missing or the
 * request failed, removes the item and refreshes the list, and shows the empty view once the list
 * is empty.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.Songdex;

class SongdexRemoveCallback {
    final CurrentSongdexListActivity activity;
    final Songdex songdex;

    SongdexRemoveCallback(CurrentSongdexListActivity activity, Songdex songdex) {
        this.activity = activity;
        this.songdex = songdex;
    }

    void onLoaded(Songdex loaded) {
        if (loaded != null) {
            // newTask is false because an Activity starts the screen.
            SongdexDetailActivity.start(activity, loaded, true, false);
            return;
        }
        ToastHelper.show("该歌单已不存在");
        activity.removeSongdex(songdex, activity.songdexList);
        activity.adapter.notifyDataSetChanged();
        if (activity.songdexList.isEmpty()) {
            activity.showEmpty();
        }
    }
}
