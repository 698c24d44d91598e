package com.valvodor.mobile.scene.activity.profile;

import android.app.Activity;
import android.os.AsyncTask;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexListAdapter;
import com.valvodor.mobile.scene.api.FeedApi;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.util.ItemListConverter;
import com.valvodor.mobile.scene.util.ListDiffUtil;
import com.valvodor.mobile.scene.util.ListUtil;
import com.valvodor.mobile.session.AppSession;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Loads recent songdexes ten at a time. Parameters are [pageIndex, refresh if > 0, paged if > 0].
 */
class RecentSongdexLoadTask extends AsyncTask {
	private int pageIndex;
	private boolean isRefresh;
	private boolean isPaged;
	/**
	 * Held weakly so a pending load does not keep a closed fragment alive. Each step returns early
	 * once it is gone.
	 */
	private WeakReference fragmentRef;

	public RecentSongdexLoadTask(RecentSongdexListFragment fragment) {
		fragmentRef = new WeakReference(fragment);
	}

	/**
	 * Returns -1 when nothing was loaded, otherwise the number of new songdexes found on the first page.
	 */
	protected Integer loadSongdexes(Integer params[]) {
		RecentSongdexListFragment fragment = (RecentSongdexListFragment) fragmentRef.get();
		if (fragment == null)
			return -1;
		this.pageIndex = params[0];
		this.isRefresh = params[1] > 0;
		this.isPaged = params[2] > 0;
		Map map = FeedApi.getRecentSongdexList(AppSession.getCurrentUser().userId, this.pageIndex, 10, this.isPaged);
		if (map == null) {
			return -1;
		}
		List songdexList = (List) map.get("songdex_list");
		if (ListUtil.isEmpty(songdexList))
			return -1;
		int newItemsCount = 0;
		// New items are counted only on page 0, and before the list is replaced, because the count
		// compares the old list against this page.
		if (pageIndex == 0) {
			newItemsCount = ListDiffUtil.countNewItems(fragment.songdexList, songdexList);
		}
		// A refresh swaps in the new page. Otherwise the page is appended to a list that is
		// created if missing.
		if (isRefresh) {
			if (fragment.songdexList != null) {
				fragment.songdexList.clear();
			}
			fragment.songdexList = songdexList;
		} else {
			if (fragment.songdexList == null) {
				fragment.songdexList = new LinkedList<>();
			}
			fragment.songdexList.addAll(songdexList);
		}
		return newItemsCount;
	}

	/**
	 * Runs on the UI thread. -1 shows a "no more" toast, and any other value is the new-item count
	 * from the load.
	 */
	protected void showSongdexResult(Integer newItemsCount) {
		RecentSongdexListFragment fragment = (RecentSongdexListFragment) fragmentRef.get();
		if (fragment == null)
			return;
		if (newItemsCount == -1) {
			ToastHelper.makeText("没有更多了...").show();
		} else {
			if (isRefresh) {
				if (fragment.songdexList != null) {
					// The host activity is preferred. getActivity() is the fallback, and with
					// neither the adapter is not rebuilt.
					Activity activity = fragment.getHostActivity();
					if (activity == null)
						activity = fragment.getActivity();
					if (activity != null) {
						fragment.adapter = new SongdexListAdapter(activity, ItemListConverter.convert(fragment.songdexList));
						fragment.listView.setAdapter(fragment.adapter);
					}
				}
				if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
					try {
						fragment.progressDialog.dismiss();
					} catch (Exception e) {
					}
				}
			} else {
				if (fragment.adapter == null) {
					Activity activity = fragment.getHostActivity();
					if (activity == null)
						activity = fragment.getActivity();
					if (activity != null) {
						fragment.adapter = new SongdexListAdapter(activity, ItemListConverter.convert(fragment.songdexList));
						fragment.listView.setAdapter(fragment.adapter);
					}
				} else {
					fragment.adapter.setItems(ItemListConverter.convert(fragment.songdexList));
				}
				// With neither activity no adapter was built, and there is nothing to notify.
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
			}
			// The count toast appears only on page 0 and only when at least one new songdex was
			// found.
			if (pageIndex == 0 && newItemsCount > 0) {
				ToastHelper.makeText(fragment.getString(R.string.new_data_toast_message, newItemsCount)).show();
			}
		}
		// Always runs so the pull-to-refresh indicator stops, even when nothing was loaded.
		fragment.listView.onRefreshComplete();
		super.onPostExecute(newItemsCount);
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return loadSongdexes((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		showSongdexResult((Integer) obj);
	}
}
