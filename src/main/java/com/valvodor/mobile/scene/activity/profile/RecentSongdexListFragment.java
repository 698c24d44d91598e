/*
 * Pages through recently visited songdexes with RecentSongdexLoadTask. It is given this fragment
 * and an Integer array whose first value is the page. The first load also dismisses the progress
 * dialog. Refresh and the empty state go back to page 0, load more asks for the next page, and a
 * tap on a songdex row opens its detail.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexListAdapter;
import com.valvodor.mobile.scene.model.Songdex;

import java.util.List;

import me.maxwin.view.XListView;

/**
 * 最近访问的歌单, ten a page, with pull refresh and load more; a tap opens the songdex.
 */
public class RecentSongdexListFragment extends BaseFragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Never set in this class; the load task may fill it.
	 */
	List songdexList;
	SongdexListAdapter adapter;
	XListView listView;
	ProgressDialog progressDialog;
	/**
	 * Page to ask for next time; onRefresh resets it to 0 and onLoadMore advances it.
	 */
	private int pageIndex;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.profile_songdex_list, container, false);
		listView = (XListView) root.findViewById(R.id.profile_songdex_list);
		View emptyView = root.findViewById(R.id.profile_songdex_empty);
		// The list hides itself and shows this view whenever its adapter has no rows.
		listView.setEmptyView(emptyView);
		emptyView.setOnClickListener(this);
		// Only pull-to-load-more is enabled here; onRefresh runs from the pull-refresh callback or
		// the empty state.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		progressDialog = ProgressDialog.show(getActivity(), null, "正在加载...", true, true);
		// The task dismisses the dialog only when it shows a list; an empty first page must too.
		new RecentSongdexLoadTask(this) {
			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				progressDialog.dismiss();
			}
		}.execute(new Integer[] { 0, 1, 1 });
	}

	@Override
	public void onRefresh() {
		// Resets paging, so the next load more asks for page 1.
		pageIndex = 0;
		new RecentSongdexLoadTask(this).execute(new Integer[] { 0, 1, 1 });
	}

	@Override
	public void onLoadMore() {
		// The index advances before the load, so a failed load still moves the next request one
		// page on.
		pageIndex++;
		new RecentSongdexLoadTask(this).execute(new Integer[] { pageIndex, 0, 1 });
	}

	/** The empty state (shown instead of the list) reloads when tapped. */
	@Override
	public void onClick(View v) {
		onRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header and footer positions do not give a Songdex, so the instanceof check ignores taps
		// on them.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof Songdex) {
			SongdexDetailActivity.start(getActivity(), (Songdex) item, true, false);
		}
	}
}
