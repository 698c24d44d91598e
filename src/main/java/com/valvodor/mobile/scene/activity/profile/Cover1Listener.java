/*
 * Image-loading listener with no overrides, so every callback stays the library's empty default.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class Cover1Listener extends SimpleImageLoadingListener {
	Cover1Listener(PubSongdexListAdapter adapter) {
	}
}
