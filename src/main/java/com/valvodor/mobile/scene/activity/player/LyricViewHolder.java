/*
 * Holds the lyric panel layout and its list, found by id inside the given player layout, and both
 * stay null until bindViews runs.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.View;
import android.widget.ListView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseActivityNew;

class LyricViewHolder {

	View lyricLayout;
	ListView lyricList;

	public void bindViews(View playerLayout, BaseActivityNew activity) {
		lyricLayout = playerLayout
				.findViewById(R.id.playerx_lyric_layout);
		lyricList = (ListView) playerLayout
				.findViewById(R.id.playerx_lyric_list);
	}
}
