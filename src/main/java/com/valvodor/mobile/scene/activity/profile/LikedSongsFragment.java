/*
 * Builds a bare ListView in code and fills it from a background load of the current user's liked
 * songs. Each song is saved to the local SongStore and wrapped in a TagSong row. Row taps and the
 * cache and like buttons inside each row are all funnelled into one SongItemActionListener with
 * the row's position. PlaySceneSongTask later reads likedSongs back through that listener.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.api.FeedApi;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.TagSong;
import com.valvodor.mobile.session.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 红心曲目: the user's liked songs. Taps on a row, its cache button or its like button go to
 * SongItemActionListener.
 */
public class LikedSongsFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		ViewGroup.OnHierarchyChangeListener, View.OnClickListener {
	/**
	 * Raw list of TagSong rows; a load replaces the whole list rather than appending to it.
	 */
	List likedSongs = new ArrayList();
	BaseAdapter adapter;
	ListView listView;
	/**
	 * Created with the fragment, so every tap on this list goes to the same action listener
	 * instance.
	 */
	final SongItemActionListener actionListener = new SongItemActionListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setOnItemClickListener(this);
		// Wires the buttons inside each row as the list adds it as a child, instead of inside the
		// adapter.
		listView.setOnHierarchyChangeListener(this);
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assumes a signed-in user; a null current user would throw here.
		new LikedSongsLoadTask().execute(AppSession.getCurrentUser().userId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		actionListener.onChildClick(parent, view, position);
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		// Every row the list adds must contain both buttons, or findViewById returns null and this
		// line throws.
		child.findViewById(R.id.bt_cache).setOnClickListener(this);
		child.findViewById(R.id.liked_song_item_action_btn_like).setOnClickListener(this);
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
	}

	@Override
	public void onClick(View v) {
		// getPositionForView accepts any descendant of a row, so a tap on either button maps to
		// that row's position.
		int position = listView.getPositionForView(v);
		// INVALID_POSITION means the view is no longer part of the list, so the tap is dropped.
		if (position != ListView.INVALID_POSITION) {
			actionListener.onChildClick(listView, v, position);
		}
	}

	private class LikedSongsLoadTask extends AsyncTask<String, Void, List> {
		@Override
		protected List doInBackground(String... userIds) {
			// A null list means the request failed; an empty list is a valid result and gives an
			// empty adapter.
			List<Song> songs = FeedApi.getLikedSongs(userIds[0]);
			if (songs == null) {
				return null;
			}
			List rows = new ArrayList();
			for (Song song : songs) {
				// Each song is stored locally, so PlaySceneSongTask can later rebuild full songs
				// from the rows' ids.
				SongStore.getInstance().saveSong(song);
				rows.add(new TagSong(song));
			}
			return rows;
		}

		@Override
		protected void onPostExecute(List rows) {
			// The toast shows even if the fragment has been detached meanwhile; binding the list
			// needs an attached activity.
			if (rows == null) {
				ToastHelper.show(R.string.network_warning);
			} else if (getActivity() != null) {
				likedSongs = rows;
				adapter = new LikedSongsAdapter(LikedSongsFragment.this, getActivity(), likedSongs);
				listView.setAdapter(adapter);
			}
		}
	}
}
