/*
 * Runs when the user confirms deleting a cached song. It marks the song CACHE_NONEED, drops its
 * row from the fragment's list and refreshes the adapter, then calls updateCache with true and
 * resets the row's cache button to the normal drawable. The parent click listener supplies the
 * fragment whose songs and adapter change.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.DialogInterface;
import android.view.View;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.manager.song.SongActionManager;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.TagSong;
import com.valvodor.mobile.scene.util.CacheUtils;

class DeleteCacheConfirmListener implements DialogInterface.OnClickListener {
    private final Song song;
    private final int position;
    private final View itemView;
    final CachedSongClickListener parent;

    DeleteCacheConfirmListener(final CachedSongClickListener parent, Song song, int position, View itemView) {
        this.parent = parent;
        this.song = song;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.song.cacheStatus = CacheStatus.CACHE_NONEED;
        // The confirmed song's row is removed, wherever the list has moved it since the dialog
        // opened.
        for (int i = 0; i < this.parent.fragment.songs.size(); i++) {
            if (((TagSong) this.parent.fragment.songs.get(i)).getId() == this.song.id) {
                this.parent.fragment.songs.remove(i);
                break;
            }
        }
        this.parent.fragment.adapter.notifyDataSetChanged();
        // This is the same method the cache button calls with false to start caching. Here it is
        // called with true, after the status change and the list refresh.
        SongActionManager.updateCache(this.song, true);
        this.itemView.setBackgroundResource(R.drawable.btn_cache_song_normal);
        CacheUtils.onSongCacheDeleted(this.parent.fragment.getHostActivity());
    }
}
