/*
 * Image-loader callback for the player's songdex cover. Only a failed load is handled: the view is
 * given the default songdex image.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;
import android.widget.ImageView;

import com.gfdhhg.jytddfs.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SongdexCoverLoadListener extends SimpleImageLoadingListener {

	final PlayerActivity activity;

	SongdexCoverLoadListener(PlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * The view is cast to ImageView, so this listener must only be used with image views.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		((ImageView) view).setImageResource(R.drawable.songdex_scene_default);
	}
}
