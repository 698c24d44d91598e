/*
 * Updates the feed list screen from handler messages by reaching directly into FeedListFragment's
 * views and fields. A what of 1 reveals the list, hides the loading view, shows the piece count
 * and attaches feedAdapter. A what of 0 hides the list behind the loading view and fills the
 * profile header from fragment.user. Whatever the what, each message then starts a new
 * FeedLoadTask on the fragment.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.component.ui.strongimageview.StrongImageView;
import com.valvodor.mobile.scene.util.text.StringUtil;

class FeedListHandler extends Handler {
	final FeedListFragment fragment;

	FeedListHandler(FeedListFragment feedListFragment) {
		super();
		fragment = feedListFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The leading empty string turns the int into text, so a pieceCount of 5 displays as
			// "5个片段".
			fragment.pieceCountView.setText("" + fragment.pieceCount + "个片段");
			fragment.feedListView.setVisibility(View.VISIBLE);
			fragment.loadingView.setVisibility(View.GONE);
			fragment.feedListView.setAdapter(fragment.feedAdapter);
		} else if (msg.what == 0) {
			fragment.feedListView.setVisibility(View.INVISIBLE);
			fragment.loadingView.setVisibility(View.VISIBLE);
			fragment.usernameView = (TextView) fragment.headerView.findViewById(R.id.default_profile_username);
			fragment.aboutView = (TextView) fragment.headerView.findViewById(R.id.default_profile_about_user);
			((StrongImageView) fragment.headerView.findViewById(R.id.default_profile_head))
					.loadImage(fragment.user.normalHead);
			fragment.usernameView.setText(fragment.user.name);
			if (StringUtil.isEmpty(fragment.user.introduction))
				fragment.aboutView.setText(FeedListFragment.DEFAULT_INTRODUCTION);
			else
				fragment.aboutView.setText(fragment.user.introduction);
		}

		fragment.loadTask = new FeedLoadTask(fragment);
		fragment.loadTask.execute(new Boolean[] { true, true });
	}
}
