/*
 * Image-loading listener with no overrides; the adapter argument is not kept.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class Cover3Listener extends SimpleImageLoadingListener {
	Cover3Listener(PubSongdexListAdapter adapter) {
	}
}
