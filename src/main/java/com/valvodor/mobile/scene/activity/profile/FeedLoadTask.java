package com.valvodor.mobile.scene.activity.profile;

import android.os.AsyncTask;
import android.view.View;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.api.FeedApi;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.util.ListUtil;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

import java.util.List;
import java.util.Map;

/**
 * Loads one page of the user's feeds off the UI thread. Parameters are [fromCache, reset].
 */
class FeedLoadTask extends AsyncTask {

	private boolean fromCache;
	private boolean reset;
	/** The loaded page, put into the fragment's list on the UI thread, where the list view reads it. */
	private List page;
	final FeedListFragment fragment;

	FeedLoadTask(FeedListFragment feedListFragment) {
		fragment = feedListFragment;
	}

	/**
	 * Returns -1 on network failure, 0 when no more feeds were loaded and 1 on success.
	 */
	protected Integer loadFeeds(Boolean params[]) {
		Integer result = -1;
		if (!NetworkUtil.isConnected()) {
			return result;
		}
		fromCache = params[0];
		reset = params[1];
		// Setting -1 makes the increment below request page 0.
		if (reset) {
			fragment.pageIndex = -1;
		}
		String userId = fragment.user.userId;
		fragment.pageIndex++;
		Map map = FeedApi.getFeedList(userId, fragment.pageIndex, fragment.pageSize, fromCache);
		if (map == null) {
			// The page that failed is asked for again by the next load.
			fragment.pageIndex--;
			return result;
		}
		List list = (List) map.get("feed_list");
		// A cancelled task counts as "nothing more" even when the page had items, so no list is
		// touched.
		if (isCancelled() || list.isEmpty()) {
			result = 0;
		} else {
			fragment.feedCount = Integer.parseInt(map.get("feed_count").toString());
			// Example: 25 feeds at page size 10 give 3 pages. Exactly 20 gives 2.
			fragment.pageCount = (fragment.feedCount + fragment.pageSize - 1) / fragment.pageSize;
			page = list;
			return 1;
		}
		return result;
	}

	/**
	 * Runs on the UI thread. -1 shows a network toast, 0 marks the footer as fully loaded, and 1
	 * refreshes the list.
	 */
	protected void showLoadResult(Integer integer) {
		if (integer == -1) {
			ToastHelper.show(R.string.network_warning);
		} else {
			if (integer == 0) {
				// A refresh that finds no feeds empties the list.
				if (reset) {
					fragment.feedList.clear();
					if (fragment.adapter != null) {
						fragment.adapter.notifyDataSetChanged();
					}
				}
				fragment.footerText.setText(R.string.load_full);
				fragment.footerProgress.setVisibility(View.INVISIBLE);
			} else {
				// A reset binds a fresh adapter because feedList now refers to a different list
				// object. Appends only need a notify.
				if (reset) {
					// The old list is emptied before being replaced. An adapter still bound to it
					// shows no rows until the fresh adapter is bound.
					fragment.feedList.clear();
					fragment.feedList = page;
					if (ListUtil.isNotEmpty(fragment.feedList)) {
						fragment.adapter = new FeedListAdapter(fragment, fragment.getActivity(), android.R.layout.simple_expandable_list_item_1, fragment.feedList);
						fragment.listView.setAdapter(fragment.adapter);
						fragment.countText.setText(fragment.feedCount + "个片段");
						fragment.pageCount = (fragment.feedCount + fragment.pageSize - 1) / fragment.pageSize;
						fragment.hideLoading();
						fragment.listView.setVisibility(View.VISIBLE);
						fragment.emptyView.setVisibility(View.GONE);
					}
				} else {
					fragment.feedList.addAll(page);
					if (fragment.adapter != null) {
						fragment.adapter.notifyDataSetChanged();
					}
				}
			}
		}
		fragment.hideLoading();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadFeeds((Boolean[]) params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		showLoadResult((Integer) obj);
	}

	@Override
	protected void onPreExecute() {
		fragment.showLoading();
	}
}
