/*
 * Binds the rows of the offline songdex list, each showing a songdex's cover, title, author,
 * selection line and cache state. The fragment decides which songdex is selected and styles the
 * row. Each bind attaches new click and long-click listeners that carry the row's songdex and
 * position. The cover comes from the songdex's own cover URL or, without one, from its album tiny
 * covers shown as a single image or a four-image grid. The cache area shows a finished mark, a
 * progress arc for the songdex the session is caching, or a waiting mark with a count of cached
 * songs.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.session.AppSession;
import com.valvodor.mobile.scene.component.ui.ProgressArcView;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.constant.DownloadStatus;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.ImageOptions;
import com.valvodor.mobile.scene.util.ListUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Iterator;
import java.util.List;

class SongdexListAdapter extends ArrayAdapter {
    public boolean pendingRefresh = false;
    /**
     * Answers whether a songdex is selected and applies the selected look to a row view.
     */
    final UserOfflineSongdexFragment2_3 fragment;

    public SongdexListAdapter(final UserOfflineSongdexFragment2_3 fragment, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.fragment = fragment;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        SongdexViewHolder viewHolder;
        final Songdex item = (Songdex) getItem(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Rows are inflated with no parent, and a recycled view gets its SongdexViewHolder back
        // from the tag.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.offline_songdex_list_item_2_3, null);
            viewHolder = new SongdexViewHolder(this);
            viewHolder.songdexCover = (ImageView) contentView.findViewById(R.id.offline_songdex_list_item_songdex_cover);
            viewHolder.coverGrid = contentView.findViewById(R.id.offline_songdex_list_item_4cover);
            viewHolder.cover1 = (ImageView) contentView.findViewById(R.id.offline_songdex_list_item_cover_1);
            viewHolder.cover2 = (ImageView) contentView.findViewById(R.id.offline_songdex_list_item_cover_2);
            viewHolder.cover3 = (ImageView) contentView.findViewById(R.id.offline_songdex_list_item_cover_3);
            viewHolder.cover4 = (ImageView) contentView.findViewById(R.id.offline_songdex_list_item_cover_4);
            viewHolder.songdexName = (TextView) contentView.findViewById(R.id.offline_songdex_list_item_songdex_name);
            viewHolder.authorName = (TextView) contentView.findViewById(R.id.offline_songdex_list_item_author_name);
            viewHolder.line = contentView.findViewById(R.id.offline_songdex_item_line);
            viewHolder.cacheProgress = (ProgressArcView) contentView.findViewById(R.id.offline_songdex_list_item_cache_progress);
            viewHolder.cacheFinished = (ImageView) contentView.findViewById(R.id.offline_songdex_list_item_cache_finished);
            viewHolder.cacheNumbers = (TextView) contentView.findViewById(R.id.offline_songdex_list_item_cache_numbers);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (SongdexViewHolder) contentView.getTag();
        }
        // Both branches set the line and the fragment's selected styling, so a recycled row loses
        // the selected look when its new songdex is not selected.
        if (this.fragment.isSongdexSelected(item.id)) {
            viewHolder.line.setVisibility(View.VISIBLE);
            this.fragment.setItemSelected(contentView, true);
        } else {
            this.fragment.setItemSelected(contentView, false);
            viewHolder.line.setVisibility(View.INVISIBLE);
        }
        // The listeners are replaced on every bind, so a recycled view acts on the songdex it now
        // shows.
        contentView.setOnClickListener(new SongdexItemClickListener(this, item, position));
        contentView.setOnLongClickListener(new SongdexItemLongClickListener(this, item));
        // Without a cover URL, more than three album covers fill the grid with the first four, and
        // one to three covers show only the first as a single image. For example, five covers use
        // indices 0 to 3, and two covers use index 0. An empty or null list leaves both cover
        // views as an earlier bind left them.
        if (StringUtil.isEmpty(item.coverUrl)) {
            List<String> albumTinyCover = item.getAlbumTinyCover();
            if (!ListUtil.isEmpty(albumTinyCover)) {
                if (albumTinyCover.size() > 3) {
                    viewHolder.songdexCover.setVisibility(View.INVISIBLE);
                    viewHolder.coverGrid.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(albumTinyCover.get(0), viewHolder.cover1, ImageOptions.getCoverOptions(), new FirstCoverLoadingListener(this));
                    ImageLoader.getInstance().displayImage(albumTinyCover.get(1), viewHolder.cover2, ImageOptions.getCoverOptions(), new SecondCoverLoadingListener(this));
                    ImageLoader.getInstance().displayImage(albumTinyCover.get(2), viewHolder.cover3, ImageOptions.getCoverOptions(), new ThirdCoverLoadingListener(this));
                    ImageLoader.getInstance().displayImage(albumTinyCover.get(3), viewHolder.cover4, ImageOptions.getCoverOptions(), new FourthCoverLoadingListener(this));
                } else {
                    viewHolder.songdexCover.setVisibility(View.VISIBLE);
                    viewHolder.coverGrid.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().displayImage(albumTinyCover.get(0), viewHolder.songdexCover, ImageOptions.getCoverOptions(), new SingleCoverLoadingListener(this));
                }
            }
        } else {
            viewHolder.songdexCover.setVisibility(View.VISIBLE);
            viewHolder.coverGrid.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().displayImage(item.coverUrl, viewHolder.songdexCover, ImageOptions.getCoverOptions(), new SongdexCoverLoadingListener(this));
        }
        // The cache views are reset to a default state (count and mark visible, arc hidden) before
        // the status decides what to change, because a recycled row may still show another
        // songdex's state.
        viewHolder.cacheProgress.setVisibility(View.GONE);
        viewHolder.cacheNumbers.setVisibility(View.VISIBLE);
        viewHolder.cacheFinished.setVisibility(View.VISIBLE);
        // A fully downloaded songdex shows only the finished mark. Otherwise the songdex the
        // session is caching gets the progress arc in place of the mark, and any other songdex
        // gets the waiting mark; in both cases the cached count is still shown.
        if (item.cacheStatus == DownloadStatus.FINISH_DOWNLOAD) {
            viewHolder.cacheFinished.setImageResource(R.drawable.offline_songdex_settings_cached);
            viewHolder.cacheNumbers.setVisibility(View.GONE);
        } else {
            if (AppSession.getCachingSongdexId() == item.id) {
                viewHolder.cacheProgress.setVisibility(View.VISIBLE);
                viewHolder.cacheFinished.setVisibility(View.GONE);
                viewHolder.cacheProgress.setCaching(true);
            } else {
                viewHolder.cacheFinished.setImageResource(R.drawable.offline_songdex_settings_waiting);
            }
            // Counts cached songs in the list. For example, 3 of 10 gives "已缓存 3首 / 共 10 首". An
            // empty or null list hides the count.
            if (ListUtil.isNotEmpty(item.songList)) {
                int finishedCount = 0;
                Iterator it = item.songList.iterator();
                while (it.hasNext()) {
                    Song dexSong = (Song) it.next();
                    if (dexSong.cacheStatus == CacheStatus.CACHED) {
                        finishedCount++;
                    }
                }
                viewHolder.cacheNumbers.setText(String.format("已缓存 %d首 / 共 %d 首", finishedCount, item.songList.size()));
            } else {
                viewHolder.cacheNumbers.setVisibility(View.GONE);
            }
        }
        viewHolder.songdexName.setText(item.title);
        viewHolder.authorName.setText(item.authorName);
        return contentView;
    }
}
