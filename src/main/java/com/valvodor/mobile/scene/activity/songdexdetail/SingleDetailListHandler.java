/*
 * Shows the related-songdex list that is delivered to the single-detail activity on this handler's
 * thread. Every message first unlocks paging on the detail pager and sets its pageMode to 2. Code
 * 2014102801 carries a List<Songdex> in obj, and code 2014102802 reports a load failure with -1
 * ids.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.session.SongdexSession;

import java.util.LinkedList;
import java.util.List;

class SingleDetailListHandler extends Handler {

    final SongdexSingleDetailActivity activity;

    SingleDetailListHandler(SongdexSingleDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        SongdexDetailActivityViewPager detailViewPage = ((SongdexDetailActivityViewPager) activity.findViewById(R.id.songdexdetail_viewPager));
        detailViewPage.setPagingLocked(false);
        detailViewPage.pageMode = 2;

        if (msg.what == 2014102801) {
            activity.hideLoading();
            List<Songdex> songdexList = (List<Songdex>) msg.obj;
            if (songdexList != null && songdexList.size() > 0) {
                // A non-empty list is copied into a new LinkedList for SongdexSession, and the
                // original list goes to showSongdexList with -1. A null or empty list only raises
                // a failure toast.
                LinkedList<Songdex> songdexs = new LinkedList<Songdex>();
                songdexs.addAll(songdexList);
                SongdexSession.setCurrentSongdexList(songdexs);
                activity.showSongdexList(songdexList, -1);
            } else {
                ToastHelper.makeText("获取数据失败").show();
            }

        } else if (msg.what == 2014102802) {
            activity.onLoadFailed(-1L, -1L, false);
        }
    }
}
