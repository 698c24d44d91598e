/*
 * Cover listener with no overrides, so loads report to the library's empty callbacks.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class Cover4Listener extends SimpleImageLoadingListener {
	Cover4Listener(PubSongdexListAdapter adapter) {
	}
}
