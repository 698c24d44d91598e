/*
 * Holds a songdex row's views: one cover or a four-cover grid, the titles and the cache
 * indicators. UserOfflineSongdexFragment2_3.refresh takes it from each row's tag to set the arc.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvodor.mobile.scene.component.ui.ProgressArcView;

class SongdexViewHolder {
	ImageView songdexCover;
	View coverGrid;
	ImageView cover1;
	ImageView cover2;
	ImageView cover3;
	ImageView cover4;
	TextView songdexName;
	TextView authorName;
	View line;
	ProgressArcView cacheProgress;
	ImageView cacheFinished;
	TextView cacheNumbers;

	SongdexViewHolder(SongdexListAdapter adapter) {
	}
}
