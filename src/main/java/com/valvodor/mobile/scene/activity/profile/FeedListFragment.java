/*
 * Builds the feed list with a header and a footer, then starts loading by sending message 0 to a
 * FeedListHandler. The scroll listener, handler and load task all work on this fragment's
 * package-level fields: feed list, adapters, counts, page index and count. They use these to page
 * through the feed and to switch the loading, empty and footer views.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.ListUtil;
import com.valvodor.mobile.session.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's feed: a header with the user, then one row per feed; scrolling to the footer loads
 * the next page. The list and count views are each known under two names.
 */
public class FeedListFragment extends BaseFragment {
	/**
	 * Fallback introduction text held as a constant; no method in this class reads it.
	 */
	static final String DEFAULT_INTRODUCTION = "这个人很懒，什么都没有留下";

	/**
	 * Read once, when the fragment instance is created, so a later change to the session's user is
	 * not seen here.
	 */
	final User user = AppSession.getCurrentUser();
	/**
	 * Starts empty, so hideLoading shows the empty view if nothing has been added by the time
	 * loading ends.
	 */
	List feedList = new ArrayList();
	FeedListAdapter adapter;
	ListAdapter feedAdapter;
	FeedLoadTask loadTask;
	ListView listView;
	ListView feedListView;
	View headerView;
	View footerView;
	View footerProgress;
	View loadingView;
	View emptyView;
	TextView footerText;
	TextView countText;
	TextView pieceCountView;
	TextView usernameView;
	TextView aboutView;
	int feedCount;
	int pieceCount;
	int pageIndex;
	int pageCount;
	/**
	 * Rows requested per page.
	 */
	final int pageSize = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.profile_feed_list, container, false);
		// Both fields point at the same ListView, as do countText and pieceCountView below, so
		// code may use either name.
		listView = feedListView = (ListView) root.findViewById(R.id.profile_feed_list);
		loadingView = root.findViewById(R.id.profile_feed_loading);
		emptyView = root.findViewById(R.id.profile_feed_empty);
		// Inflated with the list as parent but not attached, so the inflated root gets the list's
		// layout params.
		headerView = inflater.inflate(R.layout.profile_feed_header, listView, false);
		countText = pieceCountView = (TextView) headerView.findViewById(R.id.profile_feed_count);
		footerView = inflater.inflate(R.layout.profile_feed_footer, listView, false);
		footerText = (TextView) footerView.findViewById(R.id.profile_feed_footer_text);
		footerProgress = footerView.findViewById(R.id.profile_feed_footer_progress);
		// Header and footer are added as non-selectable rows, before any adapter is set. Older
		// platform versions require headers to be added before setAdapter.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);
		listView.setOnScrollListener(new FeedListScrollListener(this));
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading starts once the activity exists, through a handler message rather than a direct
		// call.
		new FeedListHandler(this).sendEmptyMessage(0);
	}

	/** The full-screen loading view shows only before the first page is bound. */
	void showLoading() {
		// A null adapter means no page has been bound yet, so later page loads leave the
		// full-screen loader hidden.
		if (adapter == null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	void hideLoading() {
		loadingView.setVisibility(View.GONE);
		// The empty view is only ever shown here, never hidden, so a later successful load must
		// hide it elsewhere.
		if (ListUtil.isEmpty(feedList)) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}
}
