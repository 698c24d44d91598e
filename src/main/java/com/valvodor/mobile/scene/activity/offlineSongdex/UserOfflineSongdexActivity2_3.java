/*
 * Side-bar screen that supplies the two-tab offline fragment as its content and is opened through
 * start.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.util.network.NetworkUtil;
import com.valvodor.mobile.session.AppSession;

/**
 * 离线缓存: cached songdexes and cached songs, in two tabs.
 */
public class UserOfflineSongdexActivity2_3 extends BaseSideBarActivity {

	public static void start(Context context) {
		context.startActivity(new Intent(context, UserOfflineSongdexActivity2_3.class));
	}

	@Override
	protected BaseFragment createContentFragment() {
		return new UserOfflineSongdexFragmentBase2_3();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Marks the side bar's cache button as the current one.
		setSelectedButton(R.id.lsb_btn_cache, R.drawable.lsb_btn_cache_selected);
		// offlineMode is read from the connection state once, when the screen is created; the tabs
		// and ScenePlayTask check it to keep only cached songs playable.
		AppSession.offlineMode = !NetworkUtil.isConnected();
	}
}
