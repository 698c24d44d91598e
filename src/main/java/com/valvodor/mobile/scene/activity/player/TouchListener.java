/*
 * Each touch asks the parent not to intercept the rest of the gesture.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the lyrics for the lyric list, so the sliding panel does not take them.
 */
class TouchListener implements View.OnTouchListener {

	final PlayerActivity activity;

	TouchListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A view not attached to a parent gets no request.
		if (v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Returning false lets the view still handle the touch itself, such as scrolling the
		// lyrics.
		return false;
	}
}
