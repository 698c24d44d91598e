/*
 * Cover listener overriding nothing; every load callback keeps the library's no-op default.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class Cover2Listener extends SimpleImageLoadingListener {
	Cover2Listener(PubSongdexListAdapter adapter) {
	}
}
