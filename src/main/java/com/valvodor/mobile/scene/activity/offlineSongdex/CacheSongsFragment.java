/*
 * Loads every SongStore song into the list as a TagSong and hands each tap, with its row position,
 * to the one CachedSongClickListener. Row taps arrive through onItemClick. Button taps arrive
 * through onClick, whose listener is set on each row view as it joins the ListView.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.TagSong;

import java.util.ArrayList;
import java.util.List;

/**
 * The song tab: the songs kept on the device (cached or liked). Taps on a row, its cache button or
 * its like button go to CachedSongClickListener.
 */
public class CacheSongsFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		ViewGroup.OnHierarchyChangeListener, View.OnClickListener {
	/**
	 * Raw list of TagSong rows, shared with the adapter and read by ScenePlayTask to build the
	 * play queue.
	 */
	final List songs = new ArrayList();
	BaseAdapter adapter;
	private ListView listView;
	private final CachedSongClickListener clickListener = new CachedSongClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		for (Song song : SongStore.getInstance().getAllSongs()) {
			songs.add(new TagSong(song));
		}
		listView = new ListView(getActivity());
		listView.setOnItemClickListener(this);
		listView.setOnHierarchyChangeListener(this);
		adapter = new SongListAdapter(this, getActivity(), songs);
		listView.setAdapter(adapter);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		clickListener.onChildClick(parent, view, position);
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		// Each row view added to the list gets this fragment as the click listener of its cache
		// and like buttons, so their taps reach onClick.
		child.findViewById(R.id.bt_cache).setOnClickListener(this);
		child.findViewById(R.id.liked_song_item_action_btn_like).setOnClickListener(this);
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
	}

	@Override
	public void onClick(View v) {
		// getPositionForView works up from the button to its row; INVALID_POSITION means the view
		// is no longer in the list, and the tap is dropped.
		int position = listView.getPositionForView(v);
		if (position != ListView.INVALID_POSITION) {
			clickListener.onChildClick(listView, v, position);
		}
	}
}
