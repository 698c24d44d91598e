/*
 * Applies a confirmed unlike from the liked-songs list. The heart view goes back to its normal
 * background and the liked entry is removed from the fragment's list. The adapter is then notified
 * so the row disappears, and SongActionManager.toggleLike runs on the store's Song.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.DialogInterface;
import android.view.View;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.manager.song.SongActionManager;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.TagSong;

class UnlikeConfirmListener implements DialogInterface.OnClickListener {
    final SongItemActionListener outer;
    private final View view;
    private final TagSong song;
    private final Song songItem;

    UnlikeConfirmListener(SongItemActionListener l, View v, TagSong s, Song songItem) {
        this.outer = l;
        this.view = v;
        this.song = s;
        this.songItem = songItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.setBackgroundResource(R.drawable.btn_liked_song_list_item_heart_normal);
        outer.fragment.likedSongs.remove(song);
        outer.fragment.adapter.notifyDataSetChanged();
        SongActionManager.toggleLike(songItem);
    }
}
