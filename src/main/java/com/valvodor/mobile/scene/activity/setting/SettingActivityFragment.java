/*
 * Settings screen: every view in ENTRIES shares one click handler, which dispatches by view id to
 * a screen, dialog or action. The cache size is loaded in the background and arrives at
 * cacheHandler, which writes it into the size text. After a clear, the same handler shows a toast
 * and loads the size again. The logout entry is visible only while logged in, and it hides itself
 * once used.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.util.CacheSettings;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.ShareHelper;

public class SettingActivityFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Every id here must exist in setting_fragment, because onCreateView sets a listener on each
	 * one without a null check.
	 */
	private static final int[] ENTRIES = { R.id.setting_about, R.id.setting_feedback, R.id.setting_howto,
			R.id.setting_alarm, R.id.setting_cache_folder, R.id.setting_clear_cache, R.id.setting_share_app,
			R.id.setting_logout };
	private View root;

	/**
	 * Message 0 carries the size to display in obj, and message 2 means the cache was cleared;
	 * other what values are ignored.
	 */
	final Handler cacheHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// root is null before onCreateView, and getActivity is null while detached, so
			// messages arriving then are dropped.
			if (msg.what == 0 && root != null) {
				((TextView) root.findViewById(R.id.setting_cache_size)).setText(String.valueOf(msg.obj));
			} else if (msg.what == 2 && getActivity() != null) {
				ToastHelper.show("缓存已清除");
				// Reloads the size through this same handler, as onCreateView does, so the new
				// size replaces the old text.
				CacheSettings.loadCacheAsync(this, getActivity());
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.setting_fragment, container, false);
		for (int id : ENTRIES)
			root.findViewById(id).setOnClickListener(this);
		// Visibility is set once per view creation; after that, only onClick changes it, by hiding
		// the entry after logout.
		root.findViewById(R.id.setting_logout).setVisibility(SceneUtil.isLoggedIn() ? View.VISIBLE : View.GONE);
		CacheSettings.loadCacheAsync(cacheHandler, getActivity());
		return root;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.setting_about) {
			AboutActivity.launch(getActivity());
		} else if (id == R.id.setting_feedback) {
			startActivity(new Intent(getActivity(), FeedbackActivity.class));
		} else if (id == R.id.setting_howto) {
			startActivity(new Intent(getActivity(), HowToWriteSongdex.class));
		} else if (id == R.id.setting_alarm) {
			AutoStartTimePickerActivity.launch(getActivity());
		} else if (id == R.id.setting_cache_folder) {
			CacheSettings.showCacheFolderDialog(getActivity());
		} else if (id == R.id.setting_clear_cache) {
			CacheSettings.clearCacheAsync(cacheHandler, getActivity());
		} else if (id == R.id.setting_share_app) {
			ShareHelper.showShareDialog(getActivity());
		} else if (id == R.id.setting_logout) {
			SceneUtil.logout();
			v.setVisibility(View.GONE);
			ToastHelper.show("已退出登录");
		}
	}
}
