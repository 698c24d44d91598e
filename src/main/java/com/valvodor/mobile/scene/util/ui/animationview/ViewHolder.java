/*
 * Holds one comment row's avatar, name, text and time views; the owner passed in is not kept.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView avatar;
	TextView userName;
	TextView content;
	TextView time;

	ViewHolder(AnimationInputCommentView owner) {
	}
}
