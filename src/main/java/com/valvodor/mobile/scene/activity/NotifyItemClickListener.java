package com.valvodor.mobile.scene.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.Notify;
import com.valvodor.mobile.scene.util.network.NetworkUtil;

class NotifyItemClickListener implements AdapterView.OnItemClickListener {
	final NotifyListActivityFragment fragment;
	
	NotifyItemClickListener(NotifyListActivityFragment fragment){
		this.fragment = fragment;
	}

	@Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    	if(!NetworkUtil.isConnected()){
			ToastHelper.showNotice(R.string.network_warning);
			return;
		}
		// Rows are offset by one: with three notifies, positions 1 to 3 open list items 0 to 2.
		// The header at 0 and positions past the list size are ignored.
		boolean up = position > 0 && position <= fragment.notifyList.size();
		if (up) {
			SongdexDetailActivity.start(fragment.getHostActivity(), ((Notify) fragment.notifyList.get(position - 1)).rel_ugc, true, false);
		}
    }

};
