/*
 * Handles taps inside a liked-songs row, choosing an action by the tapped view's id. The cache
 * button branches on the song's cache status: it asks before deleting a cached file, shows
 * progress, or starts caching. The heart button either unlikes through a confirm dialog or likes
 * at once, and any other view plays the song. Dialog answers go to separate listener classes that
 * reach back through this object's fragment field.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.gfdhhg.jytddfs.R;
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
import com.valvodor.mobile.scene.util.network.NetworkUtil;
import com.valvodor.mobile.session.AppSession;

import java.util.ArrayList;

class SongItemActionListener implements ExpandableChildClickListener {

    final LikedSongsFragment fragment;

    SongItemActionListener(LikedSongsFragment f) {
        this.fragment = f;
    }

    @Override
    public void onChildClick(View parent, View v, int position) {

        // The row position indexes fragment.likedSongs, and the full Song is then looked up in
        // SongStore by the liked entry's id; a song the store does not hold makes the tap do
        // nothing.
        final TagSong likedSong = (TagSong) fragment.likedSongs.get(position);
        final Song item = SongStore.getInstance().getSong(likedSong.getId());

        if (item == null) {
            return;
        }

        if (v.getId() == R.id.bt_cache) {

            // Statuses are compared by getValue(), so the branches below cover CACHED, the two
            // in-progress states and four not-cached states; any other status falls through with
            // no action.
            if (item.cacheStatus.getValue() == CacheStatus.CACHED.getValue()) {
                ((ImageView) v).setImageResource(R.drawable.btn_cache_song_success);
                // The button takes its cached look while the dialog is open; the confirm listener
                // gets the song and the view so it can reset the image.
                AlertDialog dialog = DialogUtils.createAlertDialogBuilder(fragment.getSideBarActivity())
                        .setTitle("提示")
                        .setCancelable(true)
                        .setMessage("您确定删除这首歌的缓存文件吗？")
                        .setPositiveButton(R.string.alert_dialog_ok, new CacheDeleteConfirmListener(this, item, v))
                        .setNegativeButton(R.string.alert_dialog_cancel, new CacheDeleteCancelListener(this))
                        .create();
                dialog.show();

            } else if (item.cacheStatus.getValue() == CacheStatus.CACHEING.getValue()
                    || item.cacheStatus.getValue() == CacheStatus.CACHE_WAITING.getValue()) {

                if (item.cacheStatus.getValue() == CacheStatus.CACHEING.getValue()) {
                    ((ImageView) v).setImageResource(R.drawable.btn_cache_song_downloading);

                } else if (item.cacheStatus.getValue() == CacheStatus.CACHE_WAITING.getValue()) {

                    // A waiting song gets the loading animation and a cache-started notice, as a
                    // fresh request does, while a song already downloading only gets its static
                    // downloading image.
                    ImageView cacheButton = (ImageView) v;
                    cacheButton.setImageDrawable(fragment.getResources().getDrawable(R.drawable.loading_for_songmanage));
                    AnimationDrawable drawable = (AnimationDrawable) cacheButton.getDrawable();
                    drawable.start();
                    CacheUtils.onCacheStarted(fragment.getSideBarActivity());
                }
                ToastHelper.show("正在缓存，请稍等");

            } else if (item.cacheStatus.getValue() == CacheStatus.CACHE_NONEED.getValue()
                    || item.cacheStatus.getValue() == CacheStatus.NULL.getValue()
                    || item.cacheStatus.getValue() == CacheStatus.CACHE_FAIL.getValue()
                    || item.cacheStatus.getValue() == CacheStatus.UN_CACHED.getValue()) {

                // Offline, caching does not start: only a warning is shown and the status is left
                // unchanged.
                if (!NetworkUtil.isConnected() && item.cacheStatus != CacheStatus.CACHED) {
                    ToastHelper.makeWarning(R.string.network_require).show();
                    return;
                }

                ToastHelper.makeInfo("开始缓存歌曲" + item.name).show();
                SongActionManager.updateCache(item, false);
                ImageView cacheButton = (ImageView) v;
                cacheButton.setImageResource(R.drawable.loading_for_songmanage);
                AnimationDrawable drawable = (AnimationDrawable) cacheButton.getDrawable();
                drawable.start();

                CacheUtils.onCacheStarted(fragment.getSideBarActivity());
            }

        } else if (v.getId() == R.id.liked_song_item_action_btn_like) {

            //歌曲被喜欢
            if (item.isLiked) {

                // Unliking asks first; the confirm listener gets the tapped view, the liked entry
                // and the store's Song so it can reset the heart, drop the row and toggle the
                // like.
                AlertDialog dialog = DialogUtils.createAlertDialogBuilder(fragment.getSideBarActivity())
                        .setTitle("提示")
                        .setCancelable(true)
                        .setMessage("你确定要取消 \"收藏\" 这首歌吗？")
                        .setPositiveButton(R.string.alert_dialog_ok, new UnlikeConfirmListener(this, v, likedSong, item))
                        .setNegativeButton(R.string.alert_dialog_cancel, new UnlikeCancelListener(this))
                        .create();
                dialog.show();

            } else { //歌曲没被喜欢
                // Liking needs no confirmation, so the heart switches to its liked background
                // right after toggleLike.
                SongActionManager.toggleLike(item);
                v.setBackgroundResource(R.drawable.btn_liked_song_list_item_heart_liked);
            }
        } else {

            //离线并且没有缓存的情况
            if (!NetworkUtil.isConnected() && item.cacheStatus != CacheStatus.CACHED) {
                ToastHelper.makeWarning("您还没有缓存这首歌曲，离线时无法播放 :(")
                        .show();
                return;
            }

            ToastHelper.makeInfo("即将播放:" + item.name).show();
            Scene s = SceneManager.getCurrentScene();
            // The scene counts as changed when the session has none yet, or when SceneManager's
            // scene differs from the session's in both id and name; e.g. ids 3 and 5 that share
            // the name "Run" count as unchanged.
            boolean sceneHasChanged = false;
            if (AppSession.currentScene == null) {
                sceneHasChanged = true;
            } else if (s != null && AppSession.currentScene.id != s.id
                    && !AppSession.currentScene.name.equals(s.name)) {
                sceneHasChanged = true;
            }
            // The session takes SceneManager's scene in both paths, null included, before playback
            // starts.
            AppSession.currentScene = s;
            if (sceneHasChanged) {
                AsyncUtil.execute(new PlaySceneSongTask(this, item));
            } else {
                Songdex songdex = AppSession.getCurrentSongdex();
                if (songdex != null && songdex.songList != null) {
                    // The playlist starts at the tapped song's index in the current songdex,
                    // matched by id; e.g. a song at index 4 gives 4, and a song not in the list
                    // gives 0.
                    int selectedIndex = 0;
                    ArrayList tempList = songdex.songList;
                    for (int j = 0; j < tempList.size(); ++j) {
                        if (item.id == ((Song) tempList.get(j)).id) {
                            selectedIndex = j;
                            break;
                        }
                    }
                    PlaylistManager.setPlaylist(songdex, selectedIndex);
                }

                Song playingSong = AppSession.getCurrentSong();
                // Resume is chosen only when the playing song matches on both id and name;
                // anything else, including no current song, plays the tapped song.
                if (playingSong != null
                        && playingSong.id == item.id
                        && playingSong.name.equals(item.name)) {

                    PlayerController.resume();

                } else {
                    PlayerController.play(item);
                }
            }
        }
    }
}
