/*
 * Holds one published songdex row's views: a single cover, the four-cover grid and its images, and
 * three text fields.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PubSongdexViewHolder {
	ImageView coverView;
	View fourCoverView;
	ImageView cover1;
	ImageView cover2;
	ImageView cover3;
	ImageView cover4;
	TextView nameView;
	TextView descView;
	TextView authorView;
}
