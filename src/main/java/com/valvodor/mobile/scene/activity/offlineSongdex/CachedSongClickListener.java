/*
 * Handles taps inside a row of the fragment's song list and picks the action by the tapped view's
 * id: the cache button starts caching or offers to delete the cache, the heart button likes a song
 * or asks before unliking it, and any other view plays the song. The row is found by position in
 * fragment.songs and then looked up as a full Song in SongStore, so a tap on a song the store
 * lacks does nothing. Dialog listeners receive this object so they can reach the same fragment,
 * list and adapter, and deleting and unliking finish inside those listeners.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.session.AppSession;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.component.ui.expandableLv.ExpandableChildClickListener;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.manager.playlist.PlaylistManager;
import com.valvodor.mobile.scene.manager.scene.SceneManager;
import com.valvodor.mobile.scene.manager.song.SongActionManager;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.TagSong;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.scene.util.CacheUtils;
import com.valvodor.mobile.scene.util.DialogUtils;
import com.valvodor.mobile.scene.util.SceneUtil;

import java.util.ArrayList;

class CachedSongClickListener implements ExpandableChildClickListener {
    /**
     * Shared with the dialog listeners created here, which read the fragment's songs list and
     * adapter through this field.
     */
    final CacheSongsFragment fragment;

    CachedSongClickListener(final CacheSongsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A tap is ignored when the list is null or empty, or when the position is at or past its end.
     * Statuses are compared by getValue, so each branch below covers a group of statuses, and a
     * status in no group reaches a bare return.
     */
    @Override
    public void onChildClick(View parent, final View clickedView, int position) {
        if (this.fragment.songs != null && this.fragment.songs.size() != 0 && position < this.fragment.songs.size()) {
            TagSong tagSong = (TagSong) this.fragment.songs.get(position);
            final Song targetSong = SongStore.getInstance().getSong(tagSong.getId());
            if (targetSong != null) {
                // Cache button groups: CACHED asks to delete, CACHEING or CACHE_WAITING only
                // reports progress, and CACHE_NONEED, NULL or UN_CACHED starts caching.
                if (clickedView.getId() == R.id.bt_cache) {
                    if (targetSong.cacheStatus.getValue() == CacheStatus.CACHED.getValue()) {
                        clickedView.setBackgroundResource(R.drawable.btn_cache_song_success);
                        // Any exception from building or showing the dialog is printed, and the
                        // tap ends with the cache unchanged.
                        try {
                            DialogUtils.createAlertDialogBuilder(this.fragment.getHostActivity()).setTitle("提示").setCancelable(true).setMessage("您确定删除这首歌的缓存文件吗？").setPositiveButton(R.string.alert_dialog_ok, new DeleteCacheConfirmListener(this, targetSong, position, clickedView)).setNegativeButton(R.string.alert_dialog_cancel, new DeleteCacheCancelListener(this)).create().show();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else if (targetSong.cacheStatus.getValue() == CacheStatus.CACHEING.getValue() || targetSong.cacheStatus.getValue() == CacheStatus.CACHE_WAITING.getValue()) {
                        // A song that is caching keeps the downloading background. A waiting song
                        // restarts the loading drawable, which must be an AnimationDrawable for
                        // the cast below to work.
                        if (targetSong.cacheStatus.getValue() == CacheStatus.CACHEING.getValue()) {
                            clickedView.setBackgroundResource(R.drawable.btn_cache_song_downloading);
                        } else if (targetSong.cacheStatus.getValue() == CacheStatus.CACHE_WAITING.getValue()) {
                            ImageView cacheBtn = (ImageView) clickedView;
                            cacheBtn.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.loading_for_songmanage));
                            ((AnimationDrawable) cacheBtn.getDrawable()).start();
                        }
                        ToastHelper.show("正在缓存，请稍等");
                        return;
                    } else if (targetSong.cacheStatus.getValue() == CacheStatus.CACHE_NONEED.getValue() || targetSong.cacheStatus.getValue() == CacheStatus.NULL.getValue() || targetSong.cacheStatus.getValue() == CacheStatus.UN_CACHED.getValue()) {
                        ToastHelper.makeInfo("开始缓存歌曲" + targetSong.name).show();
                        // Passing false here starts caching; DeleteCacheConfirmListener calls the
                        // same method with true after a delete.
                        SongActionManager.updateCache(targetSong, false);
                        ImageView cacheBtn = (ImageView) clickedView;
                        // The button shows the animated loading drawable at once, the same one
                        // SongListAdapter draws for CACHE_WAITING, before CacheUtils is told that
                        // caching began.
                        cacheBtn.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.loading_for_songmanage));
                        ((AnimationDrawable) cacheBtn.getDrawable()).start();
                        CacheUtils.onSongCacheStarted(this.fragment.getHostActivity());
                        return;
                    } else {
                        return;
                    }
                } else if (clickedView.getId() == R.id.liked_song_item_action_btn_like) {
                    // Liking needs a logged-in user; without one a warning dialog is shown and
                    // nothing changes.
                    if (!SceneUtil.isLoggedIn()) {
                        DialogUtils.showWarningDialog(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.cache_liked_song_after_login), false);
                        return;
                    } else if (targetSong.isLiked) {
                        try {
                            DialogUtils.createAlertDialogBuilder(this.fragment.getHostActivity()).setTitle("提示").setCancelable(true).setMessage("你确定要取消 \"收藏\" 这首歌吗？").setPositiveButton(R.string.alert_dialog_ok, new UnlikeConfirmListener(this, clickedView, targetSong, tagSong)).setNegativeButton(R.string.alert_dialog_cancel, new UnlikeCancelListener(this)).create().show();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        // Liking happens at once with no dialog: the heart shows the liked
                        // drawable before toggleLike flips the state.
                        clickedView.setBackgroundResource(R.drawable.btn_liked_song_list_item_heart_liked);
                        SongActionManager.toggleLike(targetSong);
                        return;
                    }
                } else if (!AppSession.offlineMode || targetSong.cacheStatus == CacheStatus.CACHED) {
                    ToastHelper.makeInfo("即将播放:" + targetSong.name).show();
                    Scene scene = SceneManager.getCurrentScene();
                    // The scene counts as changed when none was recorded, or when the new scene is
                    // non-null and differs from the recorded one in both id and name. For example,
                    // recorded id 3 named A against current id 5 named B gives true, but id 5
                    // named A gives false. The current scene is stored before the branch, so the
                    // next tap compares against it.
                    boolean isSceneChanged = AppSession.currentScene == null ? true : scene != null && AppSession.currentScene.id != scene.id && !AppSession.currentScene.name.equals(scene.name);
                    AppSession.currentScene = scene;
                    if (isSceneChanged) {
                        // A changed scene hands playback to ScenePlayTask through AsyncUtil and
                        // skips the playlist and player steps below.
                        AsyncUtil.execute(new ScenePlayTask(this, targetSong));
                        return;
                    }
                    // The playlist is rebuilt from the current songdex at the target's index, so
                    // playback follows that songdex's order. With no songdex or no song list, the
                    // playlist is left as it was.
                    Songdex songdex = AppSession.getCurrentSongdex();
                    if (!(songdex == null || songdex.songList == null)) {
                        ArrayList songList = songdex.songList;
                        int i = 0;
                        while (i < songList.size()) {
                            if (targetSong.id != ((Song) songList.get(i)).id) {
                                i++;
                            } else {
                                break;
                            }
                        }
                        // Start from the first song when the target is not in the songdex
                        if (i >= songList.size()) {
                            i = 0;
                        }
                        PlaylistManager.setPlaylist(songdex, i);
                    }
                    Song previousSong = AppSession.getCurrentSong();
                    // A target with the same id and name as the playing song calls resume
                    // instead of play.
                    if (previousSong == null || previousSong.id != targetSong.id || !previousSong.name.equals(targetSong.name)) {
                        PlayerController.play(targetSong);
                        return;
                    } else {
                        PlayerController.resume();
                        return;
                    }
                } else {
                    ToastHelper.makeAlert("您还没有缓存这首歌曲，离线时无法播放 :(").show();
                    return;
                }
            }
        }
    }
}
