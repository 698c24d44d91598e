/*
 * Turns the list view's pull-to-refresh and load-more gestures into paged notify requests on the
 * fragment, sharing its page counter with it.
 */
package com.valvodor.mobile.scene.activity;

import me.maxwin.view.XListView.IXListViewListener;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

class NotifyPullListener implements IXListViewListener {
	final NotifyListActivityFragment fragment;
	
	NotifyPullListener(NotifyListActivityFragment fragment){
		this.fragment = fragment;
	}

	@Override
    public void onRefresh() {
		// Offline, the gesture is dropped with a warning toast, no request is made and page keeps
		// its value.
		if (!NetworkUtil.isConnected()) {
			ToastHelper.showNotice(R.string.network_warning);
			fragment.listView.c();
			return;
		}
    	fragment.page = 0;
        fragment.loadNotifies(false, fragment.page, 1, 1);
    }

	@Override
    public void onLoadMore() {
		if (!NetworkUtil.isConnected()) {
			ToastHelper.showNotice(R.string.network_warning);
			fragment.listView.c();
			return;
		}
		// page is advanced before the request, so each load-more asks for the page after the last
		// one requested; refresh sets it back to 0.
		fragment.page++;
		fragment.loadNotifies(false, fragment.page, 0, 0);
    }
}
