/*
 * Completes an unlike the user confirmed in the dialog. The heart is reset and the like toggled,
 * and a song with no cache to keep is removed from the fragment's list and from SongStore before
 * the adapter is refreshed.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.DialogInterface;
import android.view.View;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.manager.song.SongActionManager;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.TagSong;

class UnlikeConfirmListener implements DialogInterface.OnClickListener {
    private final View itemView;
    private final Song song;
    private final TagSong tagSong;
    final CachedSongClickListener parent;

    UnlikeConfirmListener(final CachedSongClickListener parent, View itemView, Song song, TagSong tagSong) {
        this.parent = parent;
        this.itemView = itemView;
        this.song = song;
        this.tagSong = tagSong;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.itemView.setBackgroundResource(R.drawable.btn_liked_song_list_item_heart_normal);
        SongActionManager.toggleLike(this.song);
        // Only CACHE_NONEED, UN_CACHED and NULL songs leave the list. A cached, caching or waiting
        // song stays visible even though it is no longer liked.
        if (this.song.cacheStatus == CacheStatus.CACHE_NONEED || this.song.cacheStatus == CacheStatus.UN_CACHED || this.song.cacheStatus == CacheStatus.NULL) {
            this.parent.fragment.songs.remove(this.tagSong);
            SongStore.getInstance().removeSong(this.song.id);
            this.parent.fragment.adapter.notifyDataSetChanged();
        }
    }
}
