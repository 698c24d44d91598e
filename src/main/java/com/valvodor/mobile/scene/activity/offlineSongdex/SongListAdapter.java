/*
 * Binds the offline song list. Each row shows a TagSong's name, artist and optional tag, together
 * with the like state, cache button, cache status icon and cover of the matching Song in
 * SongStore. The items list passed in is read on every bind and shrunk by removeSongById, which
 * also sends the refresh. Rows reuse views through a SongViewHolder kept in the view's tag, and
 * the holder's songId records which song a row shows. Covers load through ImageLoader: the small
 * cover on a mobile network and the normal cover otherwise.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.session.AppSession;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.TagSong;
import com.valvodor.mobile.scene.util.ImageOptions;
import com.valvodor.mobile.scene.util.device.NetworkUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class SongListAdapter extends BaseAdapter {
    /**
     * May be null; getCount and getItem treat null the same as empty.
     */
    private List items;
    private Context context;
    /**
     * Supplies the resources for every drawable set in getView.
     */
    final CacheSongsFragment fragment;

    public SongListAdapter(final CacheSongsFragment fragment, Context context, List items) {
        super();
        this.fragment = fragment;
        this.items = items;
        this.context = context;
    }

    /**
     * Removes only the first TagSong with this id, skipping null entries, and notifies the list.
     * When nothing matches, or the list is null or empty, nothing changes and no refresh is sent.
     */
    public void removeSongById(long id) {
        if (this.items != null && this.items.size() > 0) {
            int i = 0;
            while (i < this.items.size()) {
                TagSong tagSong = (TagSong) this.items.get(i);
                if (tagSong == null || tagSong.getId() != id) {
                    i++;
                } else {
                    this.items.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return (this.items == null || this.items.size() <= 0) ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return (this.items == null || this.items.size() <= 0) ? null : (TagSong) this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so after a removal the same song can get a different
        // id.
        return position;
    }

    /**
     * Unlike getItem, this reads items directly, so it needs an entry at position. A new row
     * inflates liked_songs_item with no parent and stores the holder in its tag. A recycled row
     * takes its holder back from the tag and has its fields set again below.
     */
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        SongViewHolder viewHolder;
        TagSong songTag = (TagSong) this.items.get(position);
        LayoutInflater inflater = LayoutInflater.from(SceneApp.getInstance().getContext());
        Song song;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.liked_songs_item, null);
            viewHolder = new SongViewHolder();
            viewHolder.tag = (TextView) contentView.findViewById(R.id.liked_song_item_tag);
            viewHolder.likeButton = (Button) contentView.findViewById(R.id.liked_song_item_action_btn_like);
            viewHolder.cacheButton = (ImageView) contentView.findViewById(R.id.bt_cache);
            viewHolder.name = (TextView) contentView.findViewById(R.id.liked_song_item_song_name);
            viewHolder.artist = (TextView) contentView.findViewById(R.id.liked_song_item_song_artist);
            viewHolder.cover = (ImageView) contentView.findViewById(R.id.liked_song_item_cover);
            viewHolder.cacheStatusIcon = (ImageView) contentView.findViewById(R.id.liked_song_cache_status_iv);
            viewHolder.expandable = contentView.findViewById(R.id.expandable);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (SongViewHolder) contentView.getTag();
        }
        // songId is set before the store lookup, so it changes even when the store has no Song. In
        // that case the rest of the row keeps what an earlier bind drew.
        viewHolder.songId = songTag.getId();
        song = SongStore.getInstance().getSong(songTag.getId());
        if (song != null) {
            if (song.isLiked) {
                viewHolder.likeButton.setBackgroundResource(R.drawable.btn_liked_song_list_item_heart_liked);
            } else {
                viewHolder.likeButton.setBackgroundResource(R.drawable.btn_liked_song_list_item_heart_normal);
            }
            // Each status group picks a button drawable: CACHED the success icon, CACHE_WAITING
            // the animated loading drawable, CACHEING the downloading icon, and UN_CACHED,
            // CACHE_NONEED or NULL the normal icon. Any other status keeps the drawable the view
            // already had.
            if (song.cacheStatus.getValue() == CacheStatus.CACHED.getValue()) {
                viewHolder.cacheButton.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.btn_cache_song_success));
            } else if (song.cacheStatus.getValue() == CacheStatus.CACHE_WAITING.getValue()) {
                ImageView cacheBtn = viewHolder.cacheButton;
                cacheBtn.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.loading_for_songmanage));
                ((AnimationDrawable) cacheBtn.getDrawable()).start();
            } else if (song.cacheStatus.getValue() == CacheStatus.CACHEING.getValue()) {
                viewHolder.cacheButton.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.btn_cache_song_downloading));
            } else if (song.cacheStatus.getValue() == CacheStatus.UN_CACHED.getValue() || song.cacheStatus.getValue() == CacheStatus.CACHE_NONEED.getValue() || song.cacheStatus.getValue() == CacheStatus.NULL.getValue()) {
                viewHolder.cacheButton.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.btn_cache_song_normal));
            }
            viewHolder.name.setText(songTag.getName());
            // The status icon is made visible first and hidden only in the last branch, so a
            // recycled row that was hidden before shows the icon again when its new song needs
            // one.
            viewHolder.cacheStatusIcon.setVisibility(View.VISIBLE);
            if (song.cacheStatus == CacheStatus.CACHED) {
                viewHolder.cacheStatusIcon.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.offline_songdex_song_status_cached));
            } else if (!(AppSession.getCachingSong() == null || AppSession.getCachingSong().id != song.id || song.cacheStatus == CacheStatus.CACHED)) {
                viewHolder.cacheStatusIcon.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.offline_songdex_song_status_downloading));
            } else if (song.cacheStatus.getValue() == CacheStatus.CACHE_WAITING.getValue()) {
                viewHolder.cacheStatusIcon.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.offline_songdex_song_status_waiting));
            } else {
                viewHolder.cacheStatusIcon.setVisibility(View.GONE);
            }
            if (songTag.isShowTag()) {
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setText(songTag.getTag());
            } else {
                viewHolder.tag.setVisibility(View.GONE);
            }
            viewHolder.artist.setText(songTag.getArtist());
            // A mobile network loads the small cover and any other network loads the normal one,
            // each call with its own loading listener.
            if (NetworkUtils.isMobileNetwork()) {
                ImageLoader.getInstance().displayImage(song.smallCover, viewHolder.cover, ImageOptions.getCoverOptions(), new SmallCoverLoadingListener(this));
            } else {
                ImageLoader.getInstance().displayImage(song.normalCover, viewHolder.cover, ImageOptions.getCoverOptions(), new NormalCoverLoadingListener(this));
            }
        }
        return contentView;
    }
}
