/*
 * When a dialog's positive button is pressed, the song is marked as needing no cache and passed to
 * SongActionManager.updateCache with true. The cache button that was tapped goes back to its
 * normal image, and CacheUtils is told of the removal through the liked-songs fragment's side-bar
 * activity.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.manager.song.SongActionManager;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.CacheUtils;

class CacheDeleteConfirmListener implements DialogInterface.OnClickListener {

    final SongItemActionListener outer;

    private final Song song;

    private final View view;

    CacheDeleteConfirmListener(SongItemActionListener l, Song s, View v) {
        this.outer = l;
        this.song = s;
        this.view = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        song.cacheStatus = CacheStatus.CACHE_NONEED;
        SongActionManager.updateCache(song, true);
        ((ImageView) view).setImageResource(R.drawable.btn_cache_song_normal);

        CacheUtils.onCacheRemoved(outer.fragment.getSideBarActivity());
    }
}
