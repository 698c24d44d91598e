/*
 * Shows a progress dialog and loads the first page of the user's published songdexes on a
 * background thread. PubSongdexListHandler receives the outcome as a message and updates the list
 * from this fragment's fields. The refresh listener, the item click listener and the empty state
 * all drive reloads and paging through these shared fields.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.api.FeedApi;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.session.AppSession;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 发表的歌单: the user's published songdexes, ten a page, with pull refresh and load more.
 */
public class PubSongdexListFragment extends BaseFragment implements View.OnClickListener, Runnable {
	/**
	 * Replaced whole by a successful first-page load; a failed one keeps the old list.
	 */
	List<Songdex> songdexList = new ArrayList<Songdex>();
	PubSongdexListAdapter adapter;
	XListView listView;
	View emptyView;
	PubSongdexLoadTask loadTask;
	/**
	 * Page counter kept for the handler and listeners; run always asks for page 0.
	 */
	int pageIndex;
	ProgressDialog progressDialog;
	final User user = AppSession.getCurrentUser();
	/**
	 * Built with the fragment, so messages sent from run on the background thread are handled on
	 * the thread that created the fragment.
	 */
	final Handler handler = new PubSongdexListHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.profile_songdex_list, container, false);
		listView = (XListView) root.findViewById(R.id.profile_songdex_list);
		emptyView = root.findViewById(R.id.profile_songdex_empty);
		listView.setPullRefreshEnable(true);
		// Both pulls are handled by PubSongdexRefreshListener.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new PubSongdexRefreshListener(this));
		listView.setOnItemClickListener(new PubSongdexItemClickListener(this));
		emptyView.setOnClickListener(this);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Indeterminate and cancelable, so the user can dismiss it with Back before the load ends.
		progressDialog = ProgressDialog.show(getActivity(), null, "正在加载...", true, true);
		// run executes off the UI thread, so it must not touch views; it only sends a handler
		// message.
		AsyncUtil.runAsync(this);
	}

	/** First page, off the UI thread; the handler shows it (0) or the network warning (-1). */
	@Override
	public void run() {
		// Page 0 with 10 rows. The list is taken from the result map's "pub_list" entry with an
		// unchecked cast.
		List<Songdex> list = (List<Songdex>) FeedApi.getPubSongdex(user.userId, 0, 10, true).get("pub_list");
		if (list != null) {
			songdexList = list;
		}
		handler.sendEmptyMessage(list == null ? -1 : 0);
	}

	/**
	 * Only shows the empty view; nothing here hides it again.
	 */
	void showEmptyState() {
		emptyView.setVisibility(View.VISIBLE);
	}

	/** Tapping the empty state reloads from the first page. */
	@Override
	public void onClick(View v) {
		handler.sendEmptyMessage(1);
	}
}
