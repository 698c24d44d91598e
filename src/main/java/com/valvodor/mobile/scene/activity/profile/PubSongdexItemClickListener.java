/*
 * Opens the detail screen for a tapped published songdex, but only while the device is online; an
 * offline tap just shows the network warning toast.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;
import android.widget.AdapterView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

class PubSongdexItemClickListener implements AdapterView.OnItemClickListener {
	final PubSongdexListFragment fragment;

	PubSongdexItemClickListener(PubSongdexListFragment pubSongdexListFragment) {
		fragment = pubSongdexListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!NetworkUtil.isConnected()) {
			ToastHelper.show(R.string.network_warning);
			return;
		}
		// List positions are one ahead of songdexList indexes, so position 1 opens index 0;
		// positions of size()+1 or more are ignored.
		if (position - 1 < fragment.songdexList.size()) {
			SongdexDetailActivity.start(fragment.getActivity(), (Songdex) fragment.songdexList.get(position - 1), true, false);
		}
	}
}
