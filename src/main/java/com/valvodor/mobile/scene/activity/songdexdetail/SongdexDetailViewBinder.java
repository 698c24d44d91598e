/*
 * Binds a songdex's details onto a fragment's views. The constructor looks up the song list,
 * description and play controls from the fragment's view, and the show methods then fill them from
 * fragment.songdex. It writes back into the fragment: the praise button and count view are cached
 * on first use, and songListAdapter is replaced each time showSongs runs with songs.
 * fragment.songdex must therefore be set before any of these methods is called.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.SongdexBottomButton;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.constant.DownloadStatus;
import com.valvodor.mobile.scene.util.ListUtil;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.session.AppSession;

import java.util.ArrayList;

class SongdexDetailViewBinder {

    final SongdexDetailActivityFragment fragment;
    ListView songsListView;
    TextView descView;
    View playButton;
    View playPauseControl;
    TextView songNameView;
    TextView albumArtistView;

    SongdexDetailViewBinder(SongdexDetailActivityFragment fragment) {
        this.fragment = fragment;
        View v = fragment.getView();
        // Without a fragment view every cached field stays null, so descView must be non-null
        // before showDesc is called, while showSongs simply skips setting the adapter.
        if (v != null) {
            songsListView = (ListView) v.findViewById(R.id.songdex_songs_lv);
            descView = (TextView) v.findViewById(R.id.songdex_detail_descs_tv);
            playButton = v.findViewById(R.id.songdex_detail_playbutton);
            playPauseControl = v.findViewById(R.id.songdex_play_pause_control);
            // The song name and album-artist views are looked up inside playPauseControl, so that
            // control must exist in the layout.
            songNameView = (TextView) playPauseControl.findViewById(R.id.songdex_song_name);
            albumArtistView = (TextView) playPauseControl.findViewById(R.id.songdex_song_album_artist);
        }
    }

    void updatePrise() {
        // When logged out, the praise button is hidden but still gets its label and an 'N人' count,
        // and the count view shows the bare upCount; for example, upCount 12 gives '12人' and '12'.
        // When logged in, the cache state is set to CacheStatus.CACHED only if cacheStatus equals
        // DownloadStatus.DOWNLOADING.
        if (!SceneUtil.isLoggedIn()) {
            if (fragment.priseButton == null) {
                fragment.priseButton = (SongdexBottomButton) fragment.rootView.findViewById(R.id.songdex_button_prise);
            }
            fragment.priseButton.setVisibility(View.GONE);
            fragment.priseButton.setLabelText("赞");
            fragment.priseButton.setCountText(fragment.songdex.upCount + "人");
            if (fragment.priseNumberView == null) {
                fragment.priseNumberView = (TextView) fragment.rootView.findViewById(R.id.tv_prise_number);

            }
            fragment.priseNumberView.setText(fragment.songdex.upCount + "");

        } else {
            if (null != fragment.songdex.cacheStatus && fragment.songdex.cacheStatus.equals(DownloadStatus.DOWNLOADING)) {
                fragment.updateCacheState(CacheStatus.CACHED);
            }
        }
    }

    void showDesc() {
        this.descView.setText(fragment.songdex.desc.trim());
        this.descView.setVisibility(View.VISIBLE);
    }

    public void showInfo() {
        View view = fragment.getView();
        // Returns quietly when the songdex or the fragment view is missing, because every lookup
        // and text below needs both.
        if (fragment.songdex == null || view == null) return;

        TextView authorName = (TextView) view.findViewById(R.id.songdex_info_author);
        authorName.setText(fragment.songdex.authorName);

        //播放次数
        TextView playCount = (TextView) view.findViewById(R.id.songdex_info_play_pv_count);
        // The view count is added only when pvCount is positive. For example, allPlayCount 300
        // with pvCount 45 gives '播放 300  浏览 45', while pvCount 0 gives '播放 300'.
        if (fragment.songdex.pvCount > 0) {
            playCount.setText("播放 " + fragment.songdex.allPlayCount + "  浏览 " + fragment.songdex.pvCount);
        } else {
            playCount.setText("播放 " + fragment.songdex.allPlayCount);
        }

        TextView topBarTitle = (TextView) view.findViewById(R.id.songdex_detail_tilte_songdex_name);
        TextView songdexTitle = (TextView) view.findViewById(R.id.songdex_desc_songdex_title);

        // The top bar shows AppSession.currentScene's name when it is set and otherwise falls back
        // to the songdex title; the title view always shows the songdex title.
        String sceneName = fragment.songdex.title;
        if (AppSession.currentScene != null) {
            sceneName = AppSession.currentScene.name;
        }
        String name = fragment.songdex.title;
        songdexTitle.setText(name);
        topBarTitle.setText(sceneName);

        try {
            // likeMode wins over the active scene's iconOn because it is applied later, and the
            // default icon is used only when neither applies.
            boolean isDefault = true;
            ImageView scenePane = (ImageView) view.findViewById(R.id.iv_scene_gotoplayer);
            if (scenePane != null) {
                if (AppSession.activeScene != null) {
                    scenePane.setImageResource(AppSession.activeScene.iconOn);
                    isDefault = false;
                }
                if (AppSession.likeMode) {
                    scenePane.setImageResource(R.drawable.scene_like);
                    isDefault = false;
                }
                if (isDefault) {
                    scenePane.setImageResource(R.drawable.songdex_scene_default);
                }
            }
        } catch (Exception e) {
        }

        TextView statistic = (TextView) view.findViewById(R.id.songdex_detail_statistics);
        if (statistic != null) {
            // The %d placeholders need integral values. For example, 20 songs and 300 plays give
            // '20 首歌曲     300 次收听'.
            statistic.setText(String.format("%d 首歌曲     %d 次收听", fragment.songdex.songList.size(), fragment.songdex.allPlayCount));
        }
    }



    public void showSongs() {
        // The adapter gets a copy of songList, so later changes to fragment.songdex.songList do
        // not reach the list view. An empty list keeps whatever adapter was set before.
        ArrayList localSongList = new ArrayList(fragment.songdex.songList);
        if (ListUtil.isNotEmpty(localSongList) && songsListView != null) {
            fragment.songListAdapter = new SongdexSongListAdapter(fragment, fragment.getActivity(), localSongList);
            fragment.songListAdapter.setOnSongClickListener(new SongdexSongClickListener(fragment));
            songsListView.setAdapter(fragment.songListAdapter);
        }
    }


}
