/*
 * Fetches the liked songs and then the profile map on a background thread, and binds four overview
 * rows on the UI thread. The liked songs row takes its count and first song from the fetched list.
 * The three songdex rows take their count and songdex object from the map. The row click listeners
 * call back into showList and read likedSongs. bindSongdexCovers fills a row's cover views for the
 * adapter.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.api.FeedApi;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.ImageOptions;
import com.valvodor.mobile.scene.util.text.StringUtil;
import com.valvodor.mobile.session.AppSession;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The profile overview: one row each for liked songs, published, liked and recent songdexes,
 * with their counts from the server.
 */
public class MyValvodorActivityFragment extends BaseFragment {
	ListView listView;
	/**
	 * Written on the background thread and read on the UI thread in showItems and by the shuffle
	 * listener. A failed fetch leaves it as it was, empty at first.
	 */
	List<Song> likedSongs = new ArrayList<Song>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.sidebar_list_fragment, container, false);
		((TextView) root.findViewById(R.id.general_header_title)).setText("我的");
		listView = (ListView) root.findViewById(R.id.sidebar_list);
		listView.setEmptyView(root.findViewById(R.id.sidebar_list_empty));
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assumes a signed-in user; a null current user would throw here.
		new ProfileLoadTask().execute(AppSession.getCurrentUser().userId);
	}

	void showItems(Map map) {
		// A null map means the profile request failed, so the list is left unbound and only a
		// toast shows, even if liked songs loaded.
		if (map == null) {
			ToastHelper.show(R.string.network_warning);
			return;
		}
		// Always four rows in this order. The liked songs count comes from the list's size, not
		// from the map, and the first liked song, if any, is kept for its cover.
		MyValvodorItem[] items = {
				new MyValvodorItem(MyValvodorItem.Type.LIST_ITEM_TYPE_LIKE_SONG, likedSongs.size(), null,
						likedSongs.isEmpty() ? null : likedSongs.get(0)),
				item(MyValvodorItem.Type.LIST_ITEM_TYPE_PUB_SONGDEX, map, "pub_songdex"),
				item(MyValvodorItem.Type.LIST_ITEM_TYPE_UP_SONGDEX, map, "up_songdex"),
				item(MyValvodorItem.Type.LIST_ITEM_TYPE_RECENT_SONGDEX, map, "recent_songdex") };
		listView.setAdapter(new MyValvodorAdapter(this, getActivity(), android.R.layout.simple_list_item_1, items));
	}

	/**
	 * Reads "<key>_count" as the count and "<key>" as the songdex object. For example,
	 * "pub_songdex" with "pub_songdex_count" = "7" gives count 7. A missing count gives 0, and
	 * non-numeric text throws NumberFormatException.
	 */
	private static MyValvodorItem item(MyValvodorItem.Type type, Map map, String key) {
		Object count = map.get(key + "_count");
		return new MyValvodorItem(type, count == null ? 0 : Integer.parseInt(count.toString()), map.get(key), null);
	}

	/**
	 * An explicit cover URL wins; otherwise four or more album covers fill the grid and fewer show
	 * the first alone. Without a songdex the covers keep their layout images.
	 */
	void bindSongdexCovers(Songdex songdex, ImageView singleCover, View fourCover, ImageView cover1, ImageView cover2, ImageView cover3, ImageView cover4) {
		// With no songdex nothing is touched, so both cover views keep their visibility and images
		// from the layout.
		if (songdex == null) {
			return;
		}
		List<String> covers = songdex.getAlbumNormalCover();
		// The grid needs an empty coverUrl and at least four album covers. Five covers and no URL
		// shows the first four in the grid. Three covers shows covers.get(0) alone, and any
		// coverUrl is always shown alone.
		boolean grid = StringUtil.isEmpty(songdex.coverUrl) && covers.size() > 3;
		// INVISIBLE rather than GONE keeps both views' space in the layout while only one is seen.
		singleCover.setVisibility(grid ? View.INVISIBLE : View.VISIBLE);
		fourCover.setVisibility(grid ? View.VISIBLE : View.INVISIBLE);
		if (grid) {
			ImageView[] views = { cover1, cover2, cover3, cover4 };
			for (int i = 0; i < views.length; i++) {
				ImageLoader.getInstance().displayImage(covers.get(i), views[i], ImageOptions.getDisplayOptions());
			}
		} else if (StringUtil.isNotEmpty(songdex.coverUrl) || !covers.isEmpty()) {
			ImageLoader.getInstance().displayImage(StringUtil.isEmpty(songdex.coverUrl) ? covers.get(0) : songdex.coverUrl,
					singleCover, ImageOptions.getDisplayOptions());
		}
	}

	void showList(Fragment fragment) {
		// The new list replaces the main content and goes on the back stack, so Back returns to
		// this overview.
		getFragmentManager().beginTransaction().replace(R.id.main_content, fragment).addToBackStack(null).commit();
	}

	private class ProfileLoadTask extends AsyncTask<String, Void, Map> {
		@Override
		protected Map doInBackground(String... userIds) {
			// Liked songs are fetched first so showItems can count them. The profile is fetched
			// even when this call fails.
			List<Song> songs = FeedApi.getLikedSongs(userIds[0]);
			if (songs != null) {
				likedSongs = songs;
			}
			return FeedApi.getProfile(userIds[0]);
		}

		@Override
		protected void onPostExecute(Map map) {
			// A detached fragment has no activity to build the adapter with, so the result is
			// dropped.
			if (getActivity() != null) {
				showItems(map);
			}
		}
	}
}
