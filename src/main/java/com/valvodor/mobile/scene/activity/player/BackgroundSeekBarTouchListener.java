/*
 * Returning true marks every touch as handled, so the bar's own touch handling never runs and its
 * thumb cannot be dragged.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.MotionEvent;
import android.view.View;

/**
 * The background bar only shows the cache progress: touches on it are swallowed.
 */
class BackgroundSeekBarTouchListener implements View.OnTouchListener {

	final PlayerActivity activity;

	BackgroundSeekBarTouchListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
