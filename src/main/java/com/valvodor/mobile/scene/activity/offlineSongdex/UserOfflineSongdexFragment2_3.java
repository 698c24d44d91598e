/*
 * Reads the offline songdexes from PlaylistStore, overwrites each song's cacheStatus with the one
 * SongStore holds, and derives a songdex-wide finished flag that the adapter renders. refresh
 * repeats that read when cache broadcasts arrive or the tab becomes visible. The highlighted id
 * starts at the current songdex and moves to whichever one the user plays.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.constant.DownloadStatus;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.data.store.PlaylistStore;
import com.valvodor.mobile.scene.manager.playlist.PlaylistManager;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.util.DialogUtils;
import com.valvodor.mobile.session.AppSession;

import java.util.List;

/**
 * The songdex tab: songdexes kept for offline with their songs' cache state from SongStore. A
 * tap selects and plays one (offline, only its cached songs); a long tap offers its removal.
 */
public class UserOfflineSongdexFragment2_3 extends BaseFragment {
	List<Songdex> songdexes;
	SongdexListAdapter adapter;
	ListView listView;
	/**
	 * Id of the highlighted songdex, or -1 when nothing was playing at creation and nothing has
	 * been tapped.
	 */
	long selectedSongdexId = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Songdex playing = AppSession.getCurrentSongdex();
		if (playing != null) {
			selectedSongdexId = playing.id;
		}
		songdexes = PlaylistStore.getSongdexes();
		readCacheStatus();
		listView = new ListView(getActivity());
		adapter = new SongdexListAdapter(this, getActivity(), 0, songdexes);
		listView.setAdapter(adapter);
		return listView;
	}

	private void readCacheStatus() {
		for (Songdex songdex : songdexes) {
			int cached = 0;
			for (Song song : songdex.songList) {
				Song stored = SongStore.getInstance().getSong(song.id);
				// A song missing from SongStore counts as NULL, not as cached.
				song.cacheStatus = stored == null ? CacheStatus.NULL : stored.cacheStatus;
				cached += song.cacheStatus == CacheStatus.CACHED ? 1 : 0;
			}
			// Finished only when there is at least one song and all of them are cached: 3 of 3
			// gives FINISH_DOWNLOAD, while 2 of 3 or an empty list gives null.
			songdex.cacheStatus = cached > 0 && cached == songdex.songList.size() ? DownloadStatus.FINISH_DOWNLOAD : null;
		}
	}

	/**
	 * Re-reads the songs' cache state from SongStore and re-binds the rows; the arc of the songdex
	 * being cached shows the percent.
	 */
	void refresh(int percent) {
		readCacheStatus();
		adapter.notifyDataSetChanged();
		// The percent goes to the arc of every row now on screen; each child's tag must already be
		// its SongdexViewHolder.
		for (int i = 0; i < listView.getChildCount(); i++) {
			((SongdexViewHolder) listView.getChildAt(i).getTag()).cacheProgress.setPercent(percent);
		}
	}

	/** The tab shown again (after a delete on the song tab, say) shows the stored state. */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The pager can set the hint before onCreateView has made the adapter, so the null check
		// keeps refresh from running too soon.
		if (isVisibleToUser && adapter != null) {
			refresh(0);
		}
	}

	boolean isSongdexSelected(long id) {
		return id == selectedSongdexId;
	}

	void setItemSelected(View view, boolean selected) {
		view.setBackgroundColor(selected ? getResources().getColor(R.color.general_title_highlight_cc) : Color.TRANSPARENT);
	}

	void play(Songdex songdex) {
		selectedSongdexId = songdex.id;
		adapter.notifyDataSetChanged();
		Songdex playable = songdex;
		// Offline, a copy with the same id and title holds only CACHED songs, and the stored
		// songdex is left unchanged; for example, 5 songs with 2 cached play as a list of 2.
		if (AppSession.offlineMode) {
			playable = new Songdex();
			playable.id = songdex.id;
			playable.title = songdex.title;
			for (Song song : songdex.songList) {
				if (song.cacheStatus == CacheStatus.CACHED) {
					playable.songList.add(song);
				}
			}
		}
		// Online this happens only for a songdex with no songs at all.
		if (playable.songList.isEmpty()) {
			ToastHelper.makeWarning("这个歌单还没有缓存的歌曲，离线时无法播放 :(").show();
			return;
		}
		PlaylistManager.setPlaylist(playable, 0);
		PlayerController.play();
	}

	void confirmRemove(final Songdex songdex) {
		DialogUtils.createAlertDialogBuilder(getHostActivity()).setTitle("提示").setCancelable(true)
				.setMessage("您确定从离线列表中删除歌单 \"" + songdex.title + "\" 吗？")
				.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removed from storage first, then from the adapter, which redraws the
						// list; the cancel button has a null listener and only closes the dialog.
						PlaylistStore.removeSongdex(songdex.id);
						adapter.remove(songdex);
					}
				}).setNegativeButton(R.string.alert_dialog_cancel, null).create().show();
	}
}
