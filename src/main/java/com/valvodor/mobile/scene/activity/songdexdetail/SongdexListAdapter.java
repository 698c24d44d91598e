/*
 * Adapter for songdex lists, showing each Songdex's cover, title and author name in a
 * songdexlist_item row. The two-argument constructor passes a platform simple layout id to
 * ArrayAdapter, but getView always inflates its own layout. setItems replaces the contents through
 * clear and addAll, and rows are recycled through a SongdexItemViewHolder kept in the view tag.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SongdexListAdapter extends ArrayAdapter {

    /**
     * 歌单列表的适配器
     */
    public SongdexListAdapter(Context context,
                              int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    public SongdexListAdapter(Context context, List objects) {
        this(context, android.R.layout.simple_expandable_list_item_1, objects);
    }

    public void setItems(List items) {
        clear();
        // With ArrayAdapter's default notify-on-change, clear and addAll each notify observers, so
        // the list can redraw once as empty before the new items appear.
        addAll(items);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Songdex songdex;
        LayoutInflater inflater;
        // If getItem or the inflater lookup throws, the passed convertView is returned unchanged,
        // and it can be null for a fresh row.
        try {
            songdex = (Songdex) getItem(position);
            inflater = LayoutInflater.from(getContext());
        } catch (Exception e) {
            return convertView;
        }

        SongdexItemViewHolder holder;
        // A new row inflates songdexlist_item with no parent and caches its cover, title and
        // author views; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.songdexlist_item, null);
            holder = new SongdexItemViewHolder();
            holder.coverView = (ImageView) convertView.findViewById(R.id.offline_songdex_list_item_songdex_cover);
            holder.titleView = (TextView) convertView.findViewById(R.id.offline_songdex_list_item_songdex_name);
            holder.authorView = (TextView) convertView.findViewById(R.id.offline_songdex_list_item_author_name);
            convertView.setTag(holder);
        } else {
            holder = (SongdexItemViewHolder) convertView.getTag();
        }
        // Cover loading is handed to ImageLoader with the shared list options and a
        // SongdexCoverImageListener tied to this adapter.
        ImageLoader.getInstance().displayImage(songdex.coverUrl, holder.coverView, ImageOptions.listImageOptions(), new SongdexCoverImageListener(this));

        //设置歌单信息
        holder.titleView.setText(songdex.title);
        holder.authorView.setText(songdex.authorName);

        return convertView;
    }
}
