/*
 * Listener for song-row images that overrides nothing, so every loading event is ignored.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class NormalCoverLoadingListener extends SimpleImageLoadingListener {
	NormalCoverLoadingListener(SongListAdapter adapter) {
	}
}
