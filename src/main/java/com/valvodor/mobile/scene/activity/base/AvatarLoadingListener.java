/*
 * Image loading listener for the user's head image that overrides only the failure callback, so
 * start, cancel and complete keep SimpleImageLoadingListener's empty behaviour. It casts the
 * target view to ImageView and keeps nothing from the activity it is given.
 */
package com.valvodor.mobile.scene.activity.base;

import android.view.View;
import android.widget.ImageView;

import com.gfdhhg.jytddfs.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the default avatar when the user's head image cannot be loaded.
 */
class AvatarLoadingListener extends SimpleImageLoadingListener {
	AvatarLoadingListener(BaseSideBarActivity activity) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		((ImageView) view).setImageResource(R.drawable.menu_user);
	}
}
