package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class FirstCoverLoadingListener extends SimpleImageLoadingListener {
	FirstCoverLoadingListener(SongdexListAdapter adapter) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			FadeInBitmapDisplayer.animate(view, 300);
		}
	}
}
