/*
 * Seeks through the player controller with the bar's final progress once the finger lifts.
 */
package com.valvodor.mobile.scene.activity.player;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.valvodor.mobile.scene.player.PlayerController;

/**
 * Lets the bar follow the finger and seeks the song to where it is let go.
 */
class ProgressSeekBarTouchListener implements View.OnTouchListener {

	final PlayerActivity activity;

	ProgressSeekBarTouchListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Earlier touch events return false, so the bar handles them itself and follows the
		// finger.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Passes the lift to the bar first, so its progress is settled before it is read.
			// Returning true then stops the bar handling the event a second time.
			v.onTouchEvent(event);
			PlayerController.seekTo(((SeekBar) v).getProgress());
			return true;
		}
		return false;
	}
}
