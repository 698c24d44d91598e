/*
 * Adapter for the published-songdex list, backed by a raw list of Songdex that setSongdexList can
 * replace. Each row caches its views in a PubSongdexViewHolder and shows either one cover image or
 * a four-image grid, followed by the title, description and author name. Images load through the
 * universal ImageLoader, with a separate listener instance for each image slot.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.ImageOptions;
import com.valvodor.mobile.scene.util.ListUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class PubSongdexListAdapter extends BaseAdapter {
    /**
     * Starts as an empty ArrayList, but the constructor overwrites it with the caller's list,
     * which may be null; getCount and getItem treat null as no rows.
     */
    List songdexList = new ArrayList();
    Context context;
    final PubSongdexListFragment fragment;

    public PubSongdexListAdapter(PubSongdexListFragment pubSongdexListFragment, Context context, List songdexList) {
        super();
        fragment = pubSongdexListFragment;
        this.context = context;
        this.songdexList = songdexList;
    }

    /**
     * Swaps in the caller's list object and redraws at once.
     */
    public void setSongdexList(List songdexList) {
        this.songdexList = songdexList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return songdexList != null ? songdexList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return songdexList != null ? songdexList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PubSongdexViewHolder holder = null;

        View view = null;
        // Views are looked up only when a row is first inflated; a recycled row reuses its holder,
        // so each cover branch below sets the visibility of both cover views to clear what the
        // previous songdex left.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.pub_songdex_list_item, null);
            holder = new PubSongdexViewHolder();
            holder.coverView = (ImageView) view
                    .findViewById(R.id.pub_songdex_list_item_songdex_cover);
            holder.fourCoverView = view.findViewById(R.id.pub_songdex_list_item_4cover);
            holder.cover1 = (ImageView) view.findViewById(R.id.pub_songdex_list_item_cover_1);
            holder.cover2 = (ImageView) view.findViewById(R.id.pub_songdex_list_item_cover_2);
            holder.cover3 = (ImageView) view.findViewById(R.id.pub_songdex_list_item_cover_3);
            holder.cover4 = (ImageView) view.findViewById(R.id.pub_songdex_list_item_cover_4);
            holder.nameView = (TextView) view.findViewById(R.id.pub_songdex_list_item_songdex_name);
            holder.descView = (TextView) view.findViewById(R.id.pub_songdex_list_item_desc);
            holder.authorView = (TextView) view
                    .findViewById(R.id.pub_songdex_list_item_author_name);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (PubSongdexViewHolder) view.getTag();
        }

        /* 设置每个选项的内容 */
        final Songdex songdex = (Songdex) songdexList.get(position);
        // An explicit coverUrl takes precedence; album covers are used only when coverUrl is
        // empty.
        if (StringUtil.isEmpty(songdex.coverUrl)) {
            final List coverUrlList = songdex.getAlbumNormalCover();
            // With no coverUrl and no album covers, the single cover view shows no image, so a
            // recycled row drops its old cover.
            if (!ListUtil.isEmpty(coverUrlList)) {
                // Four or more album covers fill the grid from the first four URLs, so six covers
                // show indexes 0 to 3 and ignore the rest; one to three covers show only the first
                // one, in the single view.
                if (coverUrlList.size() > 3) {
                    // INVISIBLE rather than GONE keeps the hidden view's layout space.
                    holder.coverView.setVisibility(View.INVISIBLE);
                    holder.fourCoverView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage((String) coverUrlList.get(0), holder.cover1, ImageOptions.getDisplayOptions(), new Cover1Listener(this));
                    ImageLoader.getInstance().displayImage((String) coverUrlList.get(1), holder.cover2, ImageOptions.getDisplayOptions(), new Cover2Listener(this));
                    ImageLoader.getInstance().displayImage((String) coverUrlList.get(2), holder.cover3, ImageOptions.getDisplayOptions(), new Cover3Listener(this));
                    ImageLoader.getInstance().displayImage((String) coverUrlList.get(3), holder.cover4, ImageOptions.getDisplayOptions(), new Cover4Listener(this));
                } else {
                    holder.coverView.setVisibility(View.VISIBLE);
                    holder.fourCoverView.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().displayImage((String) coverUrlList.get(0), holder.coverView, ImageOptions.getDisplayOptions(), new SingleCoverListener(this));
                }
            } else {
                holder.coverView.setVisibility(View.VISIBLE);
                holder.fourCoverView.setVisibility(View.INVISIBLE);
                ImageLoader.getInstance().displayImage(null, holder.coverView, ImageOptions.getDisplayOptions());
            }
        } else {
            holder.coverView.setVisibility(View.VISIBLE);
            holder.fourCoverView.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().displayImage(songdex.coverUrl, holder.coverView, ImageOptions.getDisplayOptions(), new CoverUrlListener(this));
        }

        // Texts are set on every bind, which overwrites a recycled row's old values.
        holder.nameView.setText(songdex.title);
        holder.descView.setText(songdex.desc);
        holder.authorView.setText(songdex.authorName);

        return view;
    }

}
