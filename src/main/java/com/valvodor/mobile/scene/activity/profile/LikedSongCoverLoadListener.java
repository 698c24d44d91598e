package com.valvodor.mobile.scene.activity.profile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LikedSongCoverLoadListener extends SimpleImageLoadingListener {
	LikedSongCoverLoadListener(MyValvodorAdapter adapter) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			FadeInBitmapDisplayer.animate(view, 300);
		}
	}
}
