/*
 * Image-loading listener overriding nothing; the adapter passed in is ignored.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CoverUrlListener extends SimpleImageLoadingListener {
	CoverUrlListener(PubSongdexListAdapter adapter) {
	}
}
