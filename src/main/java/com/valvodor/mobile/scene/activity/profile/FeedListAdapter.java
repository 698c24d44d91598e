/*
 * Builds the rows of a profile feed list. getView casts each item to Feed, reads its type and
 * passes the recycled view to one of four bind methods. Each bind method keeps that view only when
 * its string tag names the method's own layout; otherwise it inflates and tags a fresh one, then
 * fills it from the feed's songdex, song or time UGC. Songdex and time-UGC rows choose between one
 * cover and a 2x2 grid the same way, and their play buttons get a fresh listener on every bind
 * that holds the current row's songdex.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.strongimageview.StrongImageView;
import com.valvodor.mobile.scene.model.Feed;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.TimeUgc;
import com.valvodor.mobile.scene.util.TimeFormatter;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.List;

class FeedListAdapter extends ArrayAdapter {

	final FeedListFragment fragment;

	/**
	 * The resource id is only handed to ArrayAdapter; rows come from getView below, which never
	 * calls super, so the id does not shape them.
	 */
	public FeedListAdapter(FeedListFragment feedListFragment, Context context, int resource, List objects) {
		super(context, resource, objects);
		fragment = feedListFragment;
	}

	/**
	 * Fills a row for a songdex feed in the up_songdex layout. With a null songdex the view is
	 * returned unfilled, so a reused view keeps whatever the previous row showed.
	 */
	private View bindUpSongdexItem(View convertView, Feed feed) {
		Songdex songdex = feed.songdex;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// A recycled view may come from any row kind, since the adapter declares no separate view
		// types, so it is reused only when its tag matches this layout; the tag set next is what
		// later calls compare against.
		if (convertView == null || !convertView.getTag().toString().equals("TAG_LIST_ITEM_UP_SONGDEX")) {
			convertView = inflater.inflate(R.layout.profile_data_list_item_up_songdex, null);
			convertView.setTag("TAG_LIST_ITEM_UP_SONGDEX");
		}
		if (songdex != null) {
			TextView uploadTime = (TextView) convertView.findViewById(R.id.profile_data_list_item_upSongdex_date);
			uploadTime.setText(TimeFormatter.formatDate(feed.dateTime));

			View imageView = convertView.findViewById(R.id.profile_date_list_item_up_songdex_up_icon);
			// An alpha of 128 out of 255 leaves the icon's background about half transparent, and
			// it is applied again on each bind.
			imageView.getBackground().setAlpha(128);

			StrongImageView singleCover = (StrongImageView) convertView.findViewById(R.id.songdex_list_item_songdex_cover);
			RelativeLayout fourCoverContainer = (RelativeLayout) convertView.findViewById(R.id.songdex_list_item_4cover);
			StrongImageView imageCover1 = (StrongImageView) convertView.findViewById(R.id.songdex_list_item_cover_1);
			StrongImageView imageCover2 = (StrongImageView) convertView.findViewById(R.id.songdex_list_item_cover_2);
			StrongImageView imageCover3 = (StrongImageView) convertView.findViewById(R.id.songdex_list_item_cover_3);
			StrongImageView imageCover4 = (StrongImageView) convertView.findViewById(R.id.songdex_list_item_cover_4);
			// Cover rule: an explicit cover URL wins. Otherwise four or more tiny album covers
			// fill the 2x2 grid, and fewer fall back to the first song's cover, or to none
			// when songList is empty.
			if (StringUtil.isEmpty(songdex.coverUrl)) {
				List coverImageList = songdex.getAlbumTinyCover();
				// Example: five tiny covers fill the grid with the first four, while three covers
				// fall back to the single view showing the first song's normalCover.
				if (coverImageList.size() > 3) {
					// INVISIBLE rather than GONE keeps the hidden view's space in the layout; each
					// branch sets both views because a reused row may have been left in the other
					// state.
					singleCover.setVisibility(View.INVISIBLE);
					fourCoverContainer.setVisibility(View.VISIBLE);
					imageCover1.loadImage((String) coverImageList.get(0));
					imageCover2.loadImage((String) coverImageList.get(1));
					imageCover3.loadImage((String) coverImageList.get(2));
					imageCover4.loadImage((String) coverImageList.get(3));
				} else {
					singleCover.setVisibility(View.VISIBLE);
					fourCoverContainer.setVisibility(View.INVISIBLE);
					singleCover.loadImage(songdex.songList.isEmpty() ? null : ((Song) songdex.songList.get(0)).normalCover);
				}
			} else {
				singleCover.setVisibility(View.VISIBLE);
				fourCoverContainer.setVisibility(View.INVISIBLE);
				singleCover.loadImage(songdex.coverUrl);
			}

			TextView textView = (TextView) convertView.findViewById(R.id.songdex_list_item_songdex_name);
			textView.setText(songdex.title);
			textView = (TextView) convertView.findViewById(R.id.songdex_list_item_numbers);
			// Example: 12 songs and 340 plays give "歌曲 12  |  收听 340", and the two spaces on each
			// side of the bar are part of the format.
			textView.setText((new StringBuilder("歌曲 ")).append(songdex.songList.size()).append("  |  收听 ").append(songdex.allPlayCount).toString());
		}
		return convertView;
	}

	/**
	 * Same flow as bindUpSongdexItem, but in the publish_songdex layout with its own tag and a
	 * play button. The date and icon ids read below are the up_songdex ones, so this layout must
	 * define them too.
	 */
	private View bindPublishSongdexItem(View convertView, Feed feed) {
		Songdex songdex = feed.songdex;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		if (convertView == null || !convertView.getTag().toString().equals("TAG_LIST_ITEM_PUB_SONGDEX")) {
			convertView = inflater.inflate(R.layout.profile_data_list_item_publish_songdex, null);
			convertView.setTag("TAG_LIST_ITEM_PUB_SONGDEX");
		}
		if (songdex != null) {
			TextView uploadTime = (TextView) convertView.findViewById(R.id.profile_data_list_item_upSongdex_date);
			uploadTime.setText(TimeFormatter.formatDate(feed.dateTime));

			View imageView = convertView.findViewById(R.id.profile_date_list_item_up_songdex_up_icon);
			imageView.getBackground().setAlpha(128);

			Button button = (Button) convertView.findViewById(R.id.profile_songdex_play_btn);
			// A new listener is set on every bind, so a reused row's button plays this row's
			// songdex and not the one it was first built for.
			button.setOnClickListener(new SongdexPlayClickListener(this, songdex));

			StrongImageView singleCover = (StrongImageView) convertView.findViewById(R.id.songdex_list_item_songdex_cover);
			RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.songdex_list_item_4cover);
			StrongImageView imageCover1 = (StrongImageView) convertView.findViewById(R.id.songdex_list_item_cover_1);
			StrongImageView imageCover2 = (StrongImageView) convertView.findViewById(R.id.songdex_list_item_cover_2);
			StrongImageView imageCover3 = (StrongImageView) convertView.findViewById(R.id.songdex_list_item_cover_3);
			StrongImageView imageCover4 = (StrongImageView) convertView.findViewById(R.id.songdex_list_item_cover_4);
			// Same cover rule as in bindUpSongdexItem, applied to this layout's single cover and
			// grid.
			if (StringUtil.isEmpty(songdex.coverUrl)) {
				List coverImageList = songdex.getAlbumTinyCover();
				if (coverImageList.size() > 3) {
					singleCover.setVisibility(View.INVISIBLE);
					layout.setVisibility(View.VISIBLE);
					imageCover1.loadImage((String) coverImageList.get(0));
					imageCover2.loadImage((String) coverImageList.get(1));
					imageCover3.loadImage((String) coverImageList.get(2));
					imageCover4.loadImage((String) coverImageList.get(3));
				} else {
					singleCover.setVisibility(View.VISIBLE);
					layout.setVisibility(View.INVISIBLE);
					singleCover.loadImage(songdex.songList.isEmpty() ? null : ((Song) songdex.songList.get(0)).normalCover);
				}
			} else {
				singleCover.setVisibility(View.VISIBLE);
				layout.setVisibility(View.INVISIBLE);
				singleCover.loadImage(songdex.coverUrl);
			}

			TextView textView = (TextView) convertView.findViewById(R.id.songdex_list_item_songdex_name);
			textView.setText(songdex.title);
			textView = (TextView) convertView.findViewById(R.id.songdex_list_item_numbers);
			textView.setText((new StringBuilder("歌曲 ")).append(songdex.songList.size()).append("  |  收听 ").append(songdex.allPlayCount).toString());
		}
		return convertView;
	}

	/**
	 * Fills a row for feed.song: one cover from the song's normalCover, plus its name and album
	 * name. A null song leaves the row unfilled.
	 */
	private View bindLikeSongItem(View convertView, Feed feed) {
		Song song = feed.song;
		// Unlike the songdex binders, this method only obtains the inflater when a new view must
		// be inflated.
		if (convertView == null || !convertView.getTag().toString().equals("TAG_LIST_ITEM_LIKE_SONG")) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.profile_data_list_item_like_song, null);
			convertView.setTag("TAG_LIST_ITEM_LIKE_SONG");
		}
		if (song != null) {
			TextView uploadTime = (TextView) convertView.findViewById(R.id.profile_data_list_item_like_date);
			uploadTime.setText(TimeFormatter.formatDate(feed.dateTime));

			View imageView = convertView.findViewById(R.id.profile_date_list_item_up_songdex_up_icon);
			imageView.getBackground().setAlpha(128);

			StrongImageView songCover = (StrongImageView) convertView.findViewById(R.id.songdex_list_item_song_cover);
			songCover.setVisibility(View.VISIBLE);
			songCover.loadImage(song.normalCover);
			TextView textView = (TextView) convertView.findViewById(R.id.songdex_list_item_song_name);
			textView.setText(song.name);
			textView = (TextView) convertView.findViewById(R.id.songdex_list_item_album);
			textView.setText(song.albumName);
		}
		return convertView;
	}

	/**
	 * Binds a time-UGC row. With a share image it uses the custom layout, otherwise the default
	 * one. Each layout has its own tag, so neither is reused for the other. A null timeUgc gets the
	 * default layout unfilled.
	 */
	private View bindTimeUgcItem(View convertView, Feed feed) {
		TimeUgc timeUgc = feed.timeUgc;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		if (timeUgc != null) {
			Songdex songdex = timeUgc.songdex;
			Song song = timeUgc.song;
			// An empty shareImage selects the default layout, where only the body's background
			// color shows; otherwise the custom layout loads the share image over a body tinted
			// the same color.
			if (StringUtil.isEmpty(timeUgc.shareImage))
			{
				if (convertView == null || !"TAG_LIST_ITEM_TIME_UGC_DEFAULT".equals(convertView.getTag().toString())) {
					convertView = inflater.inflate(R.layout.profile_data_list_item_time_ugc_default, null);
					convertView.setTag("TAG_LIST_ITEM_TIME_UGC_DEFAULT");
				}
				convertView.findViewById(R.id.profile_data_list_item_time_ugc_default_body).setBackgroundColor(timeUgc.backgroundColor);
				TextView textView = (TextView) convertView.findViewById(R.id.profile_data_list_item_time_ugc_default_song);
				textView.setText(song.name);
				// The song name and artist both take secondaryTextColor, while the time and scene
				// labels below take primaryTextColor.
				textView.setTextColor(timeUgc.secondaryTextColor);
				textView = (TextView) convertView.findViewById(R.id.profile_data_list_item_time_ugc_default_artist);
				textView.setText(song.artistName);
				textView.setTextColor(timeUgc.secondaryTextColor);
			} else {
				if (convertView == null || !"TAG_LIST_ITEM_TIME_UGC_CUSTOM".equals(convertView.getTag().toString())) {
					convertView = inflater.inflate(R.layout.profile_data_list_item_time_ugc_custom, null);
					convertView.setTag("TAG_LIST_ITEM_TIME_UGC_CUSTOM");
				}
				FrameLayout frameLayout = (FrameLayout) convertView.findViewById(R.id.profile_data_list_item_time_ugc_default_bottom);
				// Color.argb(128, 0, 0, 0) is black at about half opacity (alpha 128 of 255), set
				// on every bind.
				frameLayout.setBackgroundColor(Color.argb(128, 0, 0, 0));
				StrongImageView shareImageView = (StrongImageView) convertView.findViewById(R.id.profile_data_list_item_time_ugc_custom_shareImage);
				ImageView bodyView = (ImageView) convertView.findViewById(R.id.profile_data_list_item_time_ugc_custom_body);
				shareImageView.loadImage(timeUgc.shareImage);
				bodyView.setBackgroundColor(timeUgc.backgroundColor);
				TextView textView = (TextView) convertView.findViewById(R.id.profile_data_list_item_time_ugc_custom_songName);
				textView.setText(song.name);
				textView.setTextColor(timeUgc.secondaryTextColor);
				textView = (TextView) convertView.findViewById(R.id.profile_data_list_item_time_ugc_custom_artist);
				textView.setText(song.artistName);
				textView.setTextColor(timeUgc.secondaryTextColor);
			}

			// From here on, both layouts are read through the same ids, including ones named
			// default, so the custom layout must contain every id looked up below.
			Button button = (Button) convertView.findViewById(R.id.profile_songdex_play_btn);
			// The listener gets timeUgc's songdex, not its song, and is replaced on each bind like
			// the songdex rows' play buttons.
			button.setOnClickListener(new TimeUgcPlayClickListener(this, songdex));

			TextView textView = (TextView) convertView.findViewById(R.id.profile_data_list_item_time_ugc_default_addTime);
			textView.setText(TimeFormatter.formatTime(timeUgc.time));
			textView.setTextColor(timeUgc.primaryTextColor);
			textView = (TextView) convertView.findViewById(R.id.profile_data_list_item_time_ugc_default_sceneName);
			// With no scene, the label falls back to the fixed text "听喜欢的"; otherwise the scene
			// supplies its name through getNameByLanguage.
			textView.setText(timeUgc.scene == null ? "听喜欢的" : timeUgc.scene.getNameByLanguage());
			textView.setTextColor(timeUgc.primaryTextColor);
			StrongImageView albumCover = (StrongImageView) convertView.findViewById(R.id.profile_data_list_item_time_ugc_default_albumCover);
			StrongImageView songdexCover = (StrongImageView) convertView.findViewById(R.id.profile_data_list_item_time_ugc_default_songdexCover);
			RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.profile_data_list_item_time_ugc_default_4cover);
			// Without a songdex cover URL, the album view shows the song's bigCover and the
			// songdex cover follows the same one-or-four rule as the songdex rows; with a URL, the
			// album view uses normalCover instead.
			if (StringUtil.isEmpty(songdex.coverUrl)) {
				albumCover.loadImage(song.bigCover);
				// These grid ids are the same ones the songdex rows use, looked up within this
				// row's layout.
				StrongImageView imageCover1 = (StrongImageView) convertView.findViewById(R.id.songdex_list_item_cover_1);
				StrongImageView imageCover2 = (StrongImageView) convertView.findViewById(R.id.songdex_list_item_cover_2);
				StrongImageView imageCover3 = (StrongImageView) convertView.findViewById(R.id.songdex_list_item_cover_3);
				StrongImageView imageCover4 = (StrongImageView) convertView.findViewById(R.id.songdex_list_item_cover_4);
				List coverImageList = songdex.getAlbumTinyCover();
				if (coverImageList.size() > 3) {
					songdexCover.setVisibility(View.INVISIBLE);
					relativeLayout.setVisibility(View.VISIBLE);
					imageCover1.loadImage((String) coverImageList.get(0));
					imageCover2.loadImage((String) coverImageList.get(1));
					imageCover3.loadImage((String) coverImageList.get(2));
					imageCover4.loadImage((String) coverImageList.get(3));
				} else {
					songdexCover.setVisibility(View.VISIBLE);
					relativeLayout.setVisibility(View.INVISIBLE);
					songdexCover.loadImage(songdex.songList.isEmpty() ? null : ((Song) songdex.songList.get(0)).normalCover);
				}
			} else {
				albumCover.loadImage(song.normalCover);
				songdexCover.setVisibility(View.VISIBLE);
				relativeLayout.setVisibility(View.INVISIBLE);
				songdexCover.loadImage(songdex.coverUrl);
			}

			textView = (TextView) convertView.findViewById(R.id.profile_data_list_item_time_ugc_default_songdexName);
			textView.setText(songdex.title);
			textView = (TextView) convertView.findViewById(R.id.profile_data_list_item_time_ugc_default_songdexAuthor);
			textView.setText(songdex.authorName);
		} else if (convertView == null || !"TAG_LIST_ITEM_TIME_UGC_DEFAULT".equals(convertView.getTag().toString())) {
			convertView = inflater.inflate(R.layout.profile_data_list_item_time_ugc_default, null);
			convertView.setTag("TAG_LIST_ITEM_TIME_UGC_DEFAULT");
		}
		return convertView;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// getItem returns an Object from the raw ArrayAdapter, so every item in the list must be a
		// Feed or this cast fails.
		Feed feed = (Feed) getItem(i);
		// Exactly one bind method runs per type; a type matching none of the four returns the
		// passed-in view unfilled.
		if (Feed.TYPE_UP_SONGDEX == feed.type) {
			view = bindUpSongdexItem(view, feed);
		} else if (Feed.TYPE_PUBLISH_SONGDEX == feed.type) {
			view = bindPublishSongdexItem(view, feed);
		} else if (Feed.TYPE_LIKE_SONG == feed.type) {
			view = bindLikeSongItem(view, feed);
		} else if (Feed.TYPE_PUBLISH_TIME_UGC == feed.type) {
			view = bindTimeUgcItem(view, feed);
		}
		return view;
	}
}
