/*
 * Applies a finished load result in the single-detail activity. It reads a SongdexResult from obj
 * and an auto-play flag from arg1, where 1 means play. A missing or invalid result goes to
 * onLoadFailed; otherwise PlaylistManager.prepare decides whether the songdex is initialised and,
 * with auto-play, started. The related list is then forwarded to the activity's songdexListHandler
 * as message 2014102801, or, when it is empty, paging is locked in pageMode 2.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.manager.playlist.PlaylistManager;
import com.valvodor.mobile.scene.manager.playlist.SongdexResult;
import com.valvodor.mobile.scene.player.PlayerController;

class SingleDetailLoadHandler extends Handler {

    final SongdexSingleDetailActivity activity;

    SingleDetailLoadHandler(SongdexSingleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        SongdexResult item = (SongdexResult) msg.obj;
        boolean autoPlay = msg.arg1 == 1;
        if (item == null || !PlaylistManager.isValid(item.getSongdex())) {
            activity.onLoadFailed(-1L, -1L, false);
            return;
        }
        // The related-list handling below runs even when prepare returns false.
        if (PlaylistManager.prepare(item, autoPlay)) {
            activity.initSongdex(item.getSongdex());
            if (autoPlay) {
                PlayerController.play();
            }
        }
        if (item.getSongdexList() == null || item.getSongdexList().size() <= 0) {
            SongdexDetailActivityViewPager pager = (SongdexDetailActivityViewPager) activity.findViewById(R.id.songdexdetail_viewPager);
            pager.pageMode = 2;
            pager.setPagingLocked(true);
            activity.onRelatedListEmpty(autoPlay);
        } else {
            Message lm = activity.songdexListHandler.obtainMessage();
            lm.what = 2014102801;
            lm.obj = item.getSongdexList();
            activity.songdexListHandler.sendMessage(lm);
        }
    }

}
