/*
 * Progress listener for avatar loads whose callback does nothing; the constructor takes the
 * activity but stores no state.
 */
package com.valvodor.mobile.scene.activity.base;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class AvatarProgressListener implements ImageLoadingProgressListener {
	AvatarProgressListener(BaseSideBarActivity activity) {
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
	}
}
