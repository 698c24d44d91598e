/*
 * Feeds a songdex's songs to a list view, one row per song showing its 1-based number, its name
 * and its artist. Each row carries its position as its tag and shares one
 * SongdexSongClickListener, which reads that tag to find the song. Rows bound before
 * setOnSongClickListener have no click handling until they are bound again.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.model.Song;

import java.util.ArrayList;

class SongdexSongListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Raw list whose items must be Song, since getView casts each one.
     */
    private final ArrayList songs;
    private SongdexSongClickListener listener;

    SongdexSongListAdapter(SongdexDetailActivityFragment fragment, Context context, ArrayList songs) {
        this.context = context;
        this.songs = songs;
    }

    void setOnSongClickListener(SongdexSongClickListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return songs.size();
    }

    public Object getItem(int position) {
        return songs.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list view offers one and inflates only new rows, so every
        // field below must be set on each call to overwrite the old row's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.songdex_song_list_item, parent, false);
        }
        Song song = (Song) songs.get(position);
        ((TextView) convertView.findViewById(R.id.songdex_song_item_name)).setText((position + 1) + ". " + song.name);
        ((TextView) convertView.findViewById(R.id.songdex_song_item_artist)).setText(song.artistName);
        // Set again on every bind because a recycled row may have shown another position; the
        // listener reads this tag. Example: position 3 shows "4. name" with tag 3.
        convertView.setTag(position);
        convertView.setOnClickListener(listener);
        convertView.setOnLongClickListener(listener);
        return convertView;
    }
}
