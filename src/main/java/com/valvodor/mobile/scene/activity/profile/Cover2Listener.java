package com.valvodor.mobile.scene.activity.profile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class Cover2Listener extends SimpleImageLoadingListener {
	Cover2Listener(PubSongdexListAdapter adapter) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			FadeInBitmapDisplayer.animate(view, 300);
		}
	}
}
