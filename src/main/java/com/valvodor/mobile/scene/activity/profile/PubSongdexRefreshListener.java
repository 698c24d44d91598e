/*
 * Implements both callbacks of c_2 for the published-songdex list. a() reloads from page 0 as a
 * refresh, and b() moves to the next page and appends it. Both cancel any running load before
 * starting a new PubSongdexLoadTask. When offline, either one shows the network warning, calls
 * listView.c() and loads nothing.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

import me.maxwin.view.c_2;

class PubSongdexRefreshListener implements c_2 {
	final PubSongdexListFragment fragment;

	PubSongdexRefreshListener(PubSongdexListFragment pubSongdexListFragment) {
		fragment = pubSongdexListFragment;
	}

	// 下拉刷新
	@Override
	public void a() {
		if (!NetworkUtil.isConnected()) {
			ToastHelper.show(R.string.network_warning);
			fragment.listView.c();
			return;
		}

		// Resetting pageIndex makes later b() calls count up from the first page again.
		fragment.pageIndex = 0;

		if (fragment.loadTask != null && !fragment.loadTask.isCancelled()) {
			fragment.loadTask.cancel(true);
			fragment.loadTask = null;
		}

		fragment.loadTask = new PubSongdexLoadTask(fragment);
		fragment.loadTask.execute(new Integer[] { fragment.pageIndex, 1, 1 });
	}

	// 加载更多
	@Override
	public void b() {
		if (!NetworkUtil.isConnected()) {
			ToastHelper.show(R.string.network_warning);
			fragment.listView.c();
			return;
		}

		// The index advances only after the network check, so an offline attempt does not skip a
		// page; for example, pageIndex 2 becomes a request for page 3 with both flags 0, which
		// appends instead of replacing.
		fragment.pageIndex++;

		if (fragment.loadTask != null && !fragment.loadTask.isCancelled()) {
			fragment.loadTask.cancel(true);
			fragment.loadTask = null;
		}

		fragment.loadTask = new PubSongdexLoadTask(fragment);
		fragment.loadTask.execute(new Integer[] { fragment.pageIndex, 0, 0 });
	}

}
