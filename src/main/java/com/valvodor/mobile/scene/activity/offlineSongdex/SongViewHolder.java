/*
 * Plain holder of one song row's views and the id of the song bound to that row.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class SongViewHolder {
	TextView tag;
	Button likeButton;
	ImageView cacheButton;
	TextView name;
	TextView artist;
	ImageView cover;
	ImageView cacheStatusIcon;
	View expandable;
	long songId;
}
