/*
 * Holds one liked-song row's views, so the adapter looks them up once per row view, plus that
 * row's song id.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class LikedSongViewHolder {
	TextView tag;
	Button likeButton;
	ImageView cacheButton;
	TextView songName;
	TextView artist;
	ImageView cover;
	ImageView cacheStatusIcon;
	View expandable;
	long songId;
}
