package com.valvodor.mobile.scene.activity.base;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class AvatarLoadFailListener implements ImageLoadingProgressListener {
	AvatarLoadFailListener(BaseSideBarActivity activity) {
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
	}
}
