/*
 * After the cover image loads, sets the album cover rotating only while a song plays and is not
 * paused. Nothing happens if the activity has no albumCover.
 */
package com.valvodor.mobile.scene.activity.player;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valvodor.mobile.session.AppSession;

class AlbumCoverLoadListener extends SimpleImageLoadingListener {

	final PlayerActivity activity;

	AlbumCoverLoadListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (activity.albumCover != null) {
			activity.albumCover.setRotating(AppSession.isPlaying() && !AppSession.isPaused());
		}
	}
}
