/*
 * Binds a list of TagSong rows for the liked-songs screen. Each row takes its name, artist and tag
 * from the TagSong. Liked state, cache state and the cover URL come from the Song that SongStore
 * holds under the same id, and from AppSession's currently caching song. Rows reuse inflated views
 * through a LikedSongViewHolder kept in the view's tag, and removeSongById edits the shared list
 * in place and asks the list to redraw.
 */
package com.valvodor.mobile.scene.activity.profile;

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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class LikedSongsAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements are cast to TagSong on every read; the adapter keeps the caller's
	 * list reference, so removals here change that same list for the caller.
	 */
	private List songs;
	private Context context;
    final LikedSongsFragment likedSongsFragment;
	
	public LikedSongsAdapter(LikedSongsFragment likedSongsfragment, Context context, List songs) {
		super();
        likedSongsFragment = likedSongsfragment;
		this.songs = songs;
		this.context = context;
	}
	
	/**
	 * Removes only the first song whose id matches and then stops, so a second entry with the same
	 * id stays; a null or empty list, or no match, changes nothing and skips the redraw.
	 */
	public void removeSongById(long id) {
		if (songs != null && songs.size() > 0) {
			for (int i=0; i<songs.size(); i++) {
				TagSong song = (TagSong)songs.get(i);
				if (song != null && song.getId() == id) {
					songs.remove(i);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of failing.
		return songs != null && songs.size() > 0 ?
				songs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return songs != null && songs.size() > 0 ?
				(TagSong)songs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list must hold a TagSong at this position, since the cast happens before any view
		// work.
		final TagSong song = (TagSong)songs.get(position);

		View view;
		LikedSongViewHolder holder;
		LayoutInflater layoutInflater = LayoutInflater.from(SceneApp.getInstance().getContext());
		// A fresh row is inflated without a parent and its child views are looked up once into the
		// holder; a recycled row gets its holder back from the tag, so the setters below must
		// reset everything a previous song may have changed.
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.liked_songs_item, null);
			holder = new LikedSongViewHolder();

			holder.tag = (TextView)view.findViewById(R.id.liked_song_item_tag);
			
			//喜欢
			holder.likeButton = (Button)view.findViewById(R.id.liked_song_item_action_btn_like);

			//缓存按钮
			holder.cacheButton = (ImageView)view.findViewById(R.id.bt_cache);
			
			//歌曲名
			holder.songName = (TextView)view.findViewById(R.id.liked_song_item_song_name);
			
			//歌手
			holder.artist = (TextView)view.findViewById(R.id.liked_song_item_song_artist);
			
			//歌曲封面
			holder.cover = (ImageView)view.findViewById(R.id.liked_song_item_cover);

			holder.cacheStatusIcon=(ImageView)view.findViewById(R.id.liked_song_cache_status_iv);

			holder.expandable = view.findViewById(R.id.expandable);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (LikedSongViewHolder)view.getTag();
		}
		
		/* 设置每个选项的内容 */
		
		holder.songId = song.getId();

		// The store's Song supplies like state, cache state and the cover; when the store has no
		// entry for this id, none of the views below are set and the row is returned as inflated
		// or recycled.
		Song base = SongStore.getInstance().getSong(song.getId());

		if(base!=null)
		{
			if(base.isLiked)
			{
				holder.likeButton.setBackgroundResource(R.drawable.btn_liked_song_list_item_heart_liked);
			}
			else
			{
				holder.likeButton.setBackgroundResource(R.drawable.btn_liked_song_list_item_heart_normal);
			}

			holder.songName.setText(song.getName());

			// The status icon is made visible first and is hidden again only by the final branch,
			// when no status case applies; CACHED is tested before the AppSession check, so a
			// cached song shows the cached icon even while AppSession names it as caching.
			holder.cacheStatusIcon.setVisibility(View.VISIBLE);

			//缓存状态决定显示内容
			if(base.cacheStatus== CacheStatus.CACHED)
			{
				holder.cacheStatusIcon.setImageResource(R.drawable.offline_songdex_song_status_cached);
			}
			else if(AppSession.getCachingSong()!=null&&AppSession.getCachingSong().id==base.id)
			{
				// Only the song whose id matches AppSession's caching song gets the downloading
				// icon, and this check wins over the waiting and fail statuses stored on the song.
				holder.cacheStatusIcon.setImageResource(R.drawable.offline_songdex_song_status_downloading);

			}
			else if(base.cacheStatus.getValue() == CacheStatus.CACHE_WAITING.getValue())
			{
				holder.cacheStatusIcon.setImageResource(R.drawable.offline_songdex_song_status_waiting);

			}
			else if(base.cacheStatus.getValue() == CacheStatus.CACHE_FAIL.getValue())
			{
				holder.cacheStatusIcon.setImageResource(R.drawable.img_cancel);
			}
			else
			{
				holder.cacheStatusIcon.setVisibility(View.GONE);
			}
			// The cache button follows its own chain over the same status; here CACHEING is read
			// from the song itself, while the status icon above depends on AppSession for
			// downloading.
			if(base.cacheStatus.getValue() == CacheStatus.CACHED.getValue()){
				holder.cacheButton.setImageResource(R.drawable.btn_cache_song_success);
			}
			else if(base.cacheStatus.getValue() == CacheStatus.CACHE_WAITING.getValue()){
				holder.cacheButton.setImageResource(R.drawable.loading_for_songmanage);
				// The waiting drawable must be an AnimationDrawable for this cast, and it is
				// started on every bind, so a recycled row shows it running too.
				AnimationDrawable loadingAnimation=(AnimationDrawable) holder.cacheButton.getDrawable();
				loadingAnimation.start();
			}
			else if(base.cacheStatus.getValue() == CacheStatus.CACHEING.getValue()){
				holder.cacheButton.setImageResource(R.drawable.btn_cache_song_downloading);
			}
			else if(base.cacheStatus.getValue() == CacheStatus.UN_CACHED.getValue() || base.cacheStatus.getValue() == CacheStatus.CACHE_NONEED.getValue() || base.cacheStatus.getValue() == CacheStatus.NULL.getValue())
			{
				// Uncached, not-needed and NULL states also put the waiting image on the status
				// icon, but its visibility stays as the first chain set it.
				holder.cacheStatusIcon.setImageResource(R.drawable.offline_songdex_song_status_waiting);
				holder.cacheButton.setImageResource(R.drawable.btn_cache_song_normal);
			}
			else if(base.cacheStatus.getValue() == CacheStatus.CACHE_FAIL.getValue())
			{
				holder.cacheButton.setImageResource(R.drawable.btn_cache_song_fail);
				holder.cacheStatusIcon.setImageResource(R.drawable.img_cancel);

			}

			//歌曲标签
			if (!song.isShowTag()) {
				holder.tag.setVisibility(View.GONE);
			} else {
				holder.tag.setVisibility(View.VISIBLE);
				holder.tag.setText(song.getTag());
			}
			
			//歌手
			holder.artist.setText(song.getArtist());

			//歌曲封面
			String bigCover = base.bigCover;
			// The cover URL comes from the store's bigCover, not from the TagSong, and the load
			// listener receives this adapter.
			ImageLoader.getInstance().displayImage(
					bigCover, holder.cover, ImageOptions.getDisplayOptions(),
					new LikedSongItemCoverListener(this));
		}

		return view;
	}

}
