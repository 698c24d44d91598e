/*
 * Subclasses the avatar image listener without adding behaviour; the adapter passed in is not
 * kept.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import com.valvodor.mobile.scene.activity.songdexdetail.AvatarImageListener;

class AvatarLoadListener extends AvatarImageListener {
	AvatarLoadListener(CommentAdapter adapter) {
	}
}
