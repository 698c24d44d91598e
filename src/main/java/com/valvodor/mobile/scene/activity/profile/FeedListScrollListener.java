/*
 * Loads the next page of a FeedListFragment's feed when scrolling settles with the list's footer
 * view in the last visible position. It reads and updates the fragment's load task, page counters
 * and footer text, and starts FeedLoadTask with both flags false.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

class FeedListScrollListener implements AbsListView.OnScrollListener {

	final FeedListFragment fragment;

	FeedListScrollListener(FeedListFragment feedListFragment) {
		fragment = feedListFragment;
	}

	@Override
	public void onScroll(AbsListView absListView, int first, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int status) {
		if (fragment.feedList == null || fragment.feedList.isEmpty()) {
			return;
		}
		// The next page is loaded once the footer view is the last visible item.
		boolean isBottom = false;
		// Any exception from the position lookup is swallowed and treated as not at the bottom.
		try {
			isBottom = absListView.getPositionForView(fragment.footerView) ==
					absListView.getLastVisiblePosition();
		} catch (Exception exception) {
		}
		if (isBottom) {
			if (NetworkUtil.isConnected()) {
				// A load starts only when a task already exists and is not running, so scrolling
				// during a load does not start a second one.
				if (fragment.loadTask != null && fragment.loadTask.getStatus() != AsyncTask.Status.RUNNING) {
					if (fragment.pageIndex < fragment.pageCount) {
						fragment.footerText.setText(R.string.load_ing);
						fragment.footerProgress.setVisibility(View.VISIBLE);
						fragment.loadTask = null;
						fragment.loadTask = new FeedLoadTask(fragment);
						fragment.loadTask.execute(new Boolean[]{
								false, false
						});
					} else {
						fragment.footerText.setText(R.string.load_full);
						fragment.footerProgress.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				fragment.footerText.setText("你的网络好像有问题哦！");
				fragment.footerProgress.setVisibility(View.INVISIBLE);
			}
		}
	}
}
