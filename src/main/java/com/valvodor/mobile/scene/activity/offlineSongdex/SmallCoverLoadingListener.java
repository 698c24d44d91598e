/*
 * Song-row image listener that inherits only the library's empty callbacks and reacts to nothing.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SmallCoverLoadingListener extends SimpleImageLoadingListener {
	SmallCoverLoadingListener(SongListAdapter adapter) {
	}
}
