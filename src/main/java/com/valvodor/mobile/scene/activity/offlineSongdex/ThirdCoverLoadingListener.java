/*
 * Image-loading listener built from a SongdexListAdapter that overrides no callback and so reacts
 * to nothing.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ThirdCoverLoadingListener extends SimpleImageLoadingListener {
	ThirdCoverLoadingListener(SongdexListAdapter adapter) {
	}
}
