/*
 * Applies the load result held in activity.loadResult, but only when the message's timestamp
 * matches activity.loadTime, so messages from superseded loads are dropped. It then validates the
 * result, prepares the songdex and optionally plays it. Next it either forwards the related list
 * to songdexListHandler as 2014102801 or, when that list is empty, locks paging in pageMode 1.
 * With auto-play and a non-empty list, the songdex and its list are also recorded with
 * CleanupManager.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.Handler;
import android.os.Message;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.manager.playlist.PlaylistManager;
import com.valvodor.mobile.scene.manager.playlist.SongdexResult;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.util.CleanupManager;

import logging.Logger;

class SongdexDetailLoadHandler extends Handler {

    final SongdexDetailActivity activity;

    SongdexDetailLoadHandler(SongdexDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg == null) return;
        SongdexResult item = activity.loadResult;

        //时间戳不一致则忽略此消息
        long currentTime = 0L;
        // obj must be a Long timestamp. A null or non-Long obj leaves currentTime at 0, which
        // matches only when loadTime is also 0.
        try {
            currentTime = (Long) msg.obj;
        } catch (Exception e) {
        }
        if (activity.loadTime != currentTime) {
            Logger.error("ERROR -------->>>>>>>>>>>>>>>>>>>>>>>>currentTime != handlerTime");
            return;
        }

        boolean autoPlay = msg.arg1 == 1;
        if (item == null || !PlaylistManager.isValid(item.getSongdex())) {
            activity.onLoadFailed(-1L, -1L);
            return;
        }
        if (PlaylistManager.prepare(item, autoPlay)) {
            activity.initSongdex(item.getSongdex());
            if (autoPlay) {
                PlayerController.play();
            }
        }
        if (item.getSongdexList() == null || item.getSongdexList().size() <= 0) {
            SongdexDetailActivityViewPager pager = (SongdexDetailActivityViewPager) activity.findViewById(R.id.songdexdetail_viewPager);
            pager.setPagingLocked(true);
            pager.pageMode = 1;
            activity.onRelatedListEmpty(autoPlay);
        } else {
            Message lm = activity.songdexListHandler.obtainMessage();
            lm.what = 2014102801;
            lm.obj = item.getSongdexList();
            activity.songdexListHandler.sendMessage(lm);

            if (autoPlay) {
                CleanupManager.getInstance().record(item.getSongdex(), item.getSongdexList());
            }
        }
    }
}
