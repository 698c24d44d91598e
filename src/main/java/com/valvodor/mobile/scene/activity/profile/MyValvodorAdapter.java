/*
 * Builds the rows of the profile overview list, one of four kinds chosen by MyValvodorItem.type:
 * three songdex rows (up, published, recent) and a liked-songs row. Each builder inflates its own
 * layout and attaches a click listener that receives this adapter. The three songdex rows pass
 * their cover views to the fragment's bindSongdexCovers. Count labels come from item.count, and
 * the liked-songs background image from item.song.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One row per MyValvodorItem; each type has its own layout and click listener.
 */
class MyValvodorAdapter extends ArrayAdapter<MyValvodorItem> {
    /**
     * Supplies bindSongdexCovers, which all three songdex rows use to fill their covers.
     */
    final MyValvodorActivityFragment myValvodorFragment;

	public MyValvodorAdapter(MyValvodorActivityFragment myValvodorFragment, Context context, int textViewResourceId, MyValvodorItem[] items) {
		super(context, textViewResourceId, items);
        this.myValvodorFragment = myValvodorFragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a brand-new view and replaces convertView, so rows are never
		// recycled; an item whose type matches no case returns the incoming convertView unchanged,
		// which may be null.
		MyValvodorItem item = getItem(position);
		switch (item.type) {
		case LIST_ITEM_TYPE_UP_SONGDEX:
			convertView = createUpSongdexView(item);
			break;
		case LIST_ITEM_TYPE_LIKE_SONG:
			convertView = createLikedSongsView(item);
			break;
		case LIST_ITEM_TYPE_RECENT_SONGDEX:
			convertView = createRecentSongdexView(item);
			break;
		case LIST_ITEM_TYPE_PUB_SONGDEX:
			convertView = createPubSongdexView(item);
			break;
		}
		return convertView;
	}

	/**
	 * 创建赞过的歌单视图
	 */
	private View createUpSongdexView(MyValvodorItem item) {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		
		Songdex upSongdex = (Songdex)item.songdex;

		View view = layoutInflater.inflate(R.layout.my_valvodor_up_songdex_item, null);

		// The count follows a newline char, so an item.count of 3 renders as two lines, "赞" and
		// then "3 个歌单"; a layout without this view just gets no label.
		TextView tv = (TextView)view.findViewById(R.id.my_valvodor_up_songdex_num);
		if (tv != null) {
			tv.setText("赞" + '\n' + item.count + " " + "个歌单");
		}
		
		ImageView singleCover = (ImageView)view.findViewById(R.id.my_valvodor_up_songdex_item_songdex_cover);
		View fourCover = view.findViewById(R.id.my_valvodor_up_songdex_item_4cover);
		ImageView cover1 = (ImageView)view.findViewById(R.id.my_valvodor_up_songdex_item_cover_1);
		ImageView cover2 = (ImageView)view.findViewById(R.id.my_valvodor_up_songdex_item_cover_2);
		ImageView cover3 = (ImageView)view.findViewById(R.id.my_valvodor_up_songdex_item_cover_3);
		ImageView cover4 = (ImageView)view.findViewById(R.id.my_valvodor_up_songdex_item_cover_4);
		// Hands both the single-cover view and the four-cover group with its four image views to
		// the fragment, to be filled from upSongdex; the other two songdex rows make the same call
		// with their own view ids.
		myValvodorFragment.bindSongdexCovers(upSongdex, singleCover, fourCover, cover1, cover2, cover3, cover4);
		
		view.setOnClickListener(new UpSongdexClickListener(this));

		return view;
	}

	/**
	 * 创建发布歌单视图
	 */
	private View createPubSongdexView(MyValvodorItem item) {
		LayoutInflater layoutInflater = LayoutInflater
				.from(getContext());

		// The cast assumes item.songdex holds a Songdex for this row type.
		Songdex pubSongdex = (Songdex)item.songdex;
		
		View view = layoutInflater.inflate(R.layout.my_valvodor_pub_songdex_item, null);

		TextView tv = (TextView)view.findViewById(R.id.my_valvodor_pub_songdex_num);
		if (tv != null) {
			// For example, a count of 12 shows "发表" above "12 个歌单".
			tv.setText("发表" + '\n' + item.count + " " + "个歌单");
		}
		
		ImageView singleCover = (ImageView)view.findViewById(R.id.my_valvodor_pub_songdex_item_songdex_cover);
		View fourCover = view.findViewById(R.id.my_valvodor_pub_songdex_item_4cover);
		ImageView cover1 = (ImageView)view.findViewById(R.id.my_valvodor_pub_songdex_item_cover_1);
		ImageView cover2 = (ImageView)view.findViewById(R.id.my_valvodor_pub_songdex_item_cover_2);
		ImageView cover3 = (ImageView)view.findViewById(R.id.my_valvodor_pub_songdex_item_cover_3);
		ImageView cover4 = (ImageView)view.findViewById(R.id.my_valvodor_pub_songdex_item_cover_4);
		myValvodorFragment.bindSongdexCovers(pubSongdex, singleCover, fourCover, cover1, cover2, cover3, cover4);
		
		view.setOnClickListener(new PubSongdexClickListener(this));

		return view;
	}

	/**
	 * 创建最近访问歌单视图
	 */
	private View createRecentSongdexView(MyValvodorItem item) {
		LayoutInflater layoutInflater = LayoutInflater
				.from(getContext());
		
		// Unlike the other two songdex rows, this layout gets no count label.
		Songdex recentSongdex = (Songdex)item.songdex;
		
		View view = layoutInflater.inflate(
				R.layout.my_valvodor_recent_songdex_item, null);

		ImageView singleCover = (ImageView)view.findViewById(R.id.my_valvodor_recent_songdex_item_songdex_cover);
		View fourCover = view.findViewById(R.id.my_valvodor_recent_songdex_item_4cover);
		ImageView cover1 = (ImageView)view.findViewById(R.id.my_valvodor_recent_songdex_item_cover_1);
		ImageView cover2 = (ImageView)view.findViewById(R.id.my_valvodor_recent_songdex_item_cover_2);
		ImageView cover3 = (ImageView)view.findViewById(R.id.my_valvodor_recent_songdex_item_cover_3);
		ImageView cover4 = (ImageView)view.findViewById(R.id.my_valvodor_recent_songdex_item_cover_4);
		myValvodorFragment.bindSongdexCovers(recentSongdex, singleCover, fourCover, cover1, cover2, cover3, cover4);
		
		view.setOnClickListener(new RecentSongdexClickListener(this));

		return view;
	}

	/**
	 * 创建喜欢歌曲视图
	 */
	private View createLikedSongsView(MyValvodorItem item) {
		LayoutInflater layoutInflater = LayoutInflater
				.from(getContext());
	
		View view = layoutInflater.inflate(R.layout.my_valvodor_liked_songs_item, null);

		// The random control inside the row has its own listener, separate from the whole-row
		// click listener set at the end.
		view.findViewById(R.id.my_valvodor_liked_songs_random).setOnClickListener(new RandomLikedSongsClickListener(this));

		ImageView bg = (ImageView)view.findViewById(R.id.my_valvodor_liked_song_one_album);
		Song song = item.song;
		// With no song, the background image keeps the visibility its layout declares and no image
		// load is started.
		if (song != null) {
			bg.setVisibility(View.VISIBLE);
			ImageLoader.getInstance()
					.displayImage(song.bigCover, bg,
							ImageOptions.getDisplayOptions(),
							new LikedSongCoverLoadListener(this));
		}

		TextView tv = (TextView)view.findViewById(R.id.my_valvodor_liked_songs_num);
		if (tv != null) {
			// A count of 0 still renders, as "0 个曲目" under the title line.
			tv.setText("红心曲目" + '\n' + item.count + " " + "个曲目");
		}
		
		view.setOnClickListener(new LikedSongsClickListener(this));
		
		return view;
	}
}
