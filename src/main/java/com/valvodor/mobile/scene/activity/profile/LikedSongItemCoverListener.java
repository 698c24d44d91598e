/*
 * Image-loading listener that overrides nothing; the liked songs adapter is not stored.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LikedSongItemCoverListener extends SimpleImageLoadingListener {
	LikedSongItemCoverListener(LikedSongsAdapter adapter) {
	}
}
