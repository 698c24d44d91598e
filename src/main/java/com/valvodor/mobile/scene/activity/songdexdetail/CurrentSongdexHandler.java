/*
 * Takes the list posted to CurrentSongdexListActivity's handler and hides the loading view. A null
 * or empty list shows the error view. Otherwise the list is copied into the activity and shown
 * through a new SongdexListAdapter on its list view.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import com.valvodor.mobile.scene.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

class CurrentSongdexHandler extends Handler {
    final CurrentSongdexListActivity activity;

    CurrentSongdexHandler(CurrentSongdexListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        List list = (List) msg.obj;
        if (ListUtil.isEmpty(list)) {
            activity.showError();
            return;
        }
        // The adapter shows this same list object, so SongdexRemoveCallback can remove an item
        // from it and then only notify the adapter.
        activity.songdexList = new ArrayList(list);
        activity.adapter = new SongdexListAdapter(activity, android.R.layout.simple_expandable_list_item_1, activity.songdexList);
        activity.listView.setAdapter(activity.adapter);
    }
}
