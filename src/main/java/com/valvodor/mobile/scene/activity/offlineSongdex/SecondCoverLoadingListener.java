/*
 * Image-loading listener taking a SongdexListAdapter; with no overrides, each load event does
 * nothing here.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SecondCoverLoadingListener extends SimpleImageLoadingListener {
	SecondCoverLoadingListener(SongdexListAdapter adapter) {
	}
}
