/*
 * Handles taps on the rows of a songdex's song list. A tap plays the row's song, and a long press
 * opens a four-item menu for that song. The row's position comes from the view tag that
 * SongdexSongListAdapter sets, and it indexes fragment.songdex.songList, so the tag and the list
 * must stay in step.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;

import com.valvodor.mobile.scene.activity.SongdexDetailShareActivity;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.manager.playlist.PlaylistManager;
import com.valvodor.mobile.scene.manager.song.SongActionManager;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.util.DialogUtils;
import com.valvodor.mobile.scene.util.MenuCallback;
import com.valvodor.mobile.scene.util.SceneUtil;

class SongdexSongClickListener implements View.OnClickListener, View.OnLongClickListener {
    final SongdexDetailActivityFragment fragment;

    SongdexSongClickListener(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        play((Integer) v.getTag());
    }

    /**
     * Sets the whole songdex as the playlist, starting at position, before handing the song to
     * PlayerController, so the player's queue already matches when playback starts.
     */
    void play(int position) {
        PlaylistManager.setPlaylist(fragment.songdex, position);
        PlayerController.play(fragment.songdex.songList.get(position));
    }

    public boolean onLongClick(View v) {
        // The tag must be an Integer set by the adapter; any other tag throws ClassCastException
        // here.
        final int position = (Integer) v.getTag();
        final Song song = fragment.songdex.songList.get(position);
        // Captured once when the menu opens. The labels and onCache both use this snapshot, not
        // the song's state at the moment an item is chosen.
        final boolean cached = song.cacheStatus == CacheStatus.CACHED;
        // The item order must match the MenuCallback methods that DialogUtils calls: play, like,
        // cache, share. The second and third labels switch with isLiked and cached.
        String[] items = {"播放", song.isLiked ? "取消红心" : "红心", cached ? "删除缓存" : "缓存", "分享"};
        DialogUtils.showMenuDialog(fragment.getActivity(), song.name, items, new MenuCallback() {
            public void onPlayer() {
                play(position);
            }

            public void onRed() {
                // Liking needs a logged-in user; otherwise a warning dialog is shown and nothing
                // changes.
                if (SceneUtil.isLoggedIn()) {
                    SongActionManager.toggleLike(song);
                } else {
                    DialogUtils.showWarningDialog(fragment.getActivity(), "先登录才能红心哦！", false);
                }
            }

            public void onCache() {
                // false starts caching, true deletes the cache.
                SongActionManager.updateCache(song, cached);
            }

            public void onShare() {
                SongdexDetailShareActivity.showShareDialog(fragment.getActivity(), fragment.songdex, position);
            }
        }, song.isLiked, cached);
        return true;
    }
}
