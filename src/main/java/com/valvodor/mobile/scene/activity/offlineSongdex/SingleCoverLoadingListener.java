/*
 * Keeps SimpleImageLoadingListener's no-op callbacks unchanged, so loads trigger no work in this
 * class.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SingleCoverLoadingListener extends SimpleImageLoadingListener {
	SingleCoverLoadingListener(SongdexListAdapter adapter) {
	}
}
