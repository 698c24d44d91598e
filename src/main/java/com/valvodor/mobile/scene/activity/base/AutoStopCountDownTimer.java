/*
 * Countdown for the auto-stop timer. Each tick passes the remaining milliseconds and the bound
 * TextView to the activity's showRemainingTime, and the finish callback calls resetAutoStopViews;
 * the activity does all the display work.
 */
package com.valvodor.mobile.scene.activity.base;

import android.os.CountDownTimer;
import android.widget.TextView;

class AutoStopCountDownTimer extends CountDownTimer {
	private final BaseSideBarActivity activity;
	private final TextView textView;

	AutoStopCountDownTimer(BaseSideBarActivity activity, long millisInFuture, int interval, TextView textView) {
		super(millisInFuture, interval);
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.showRemainingTime(millisUntilFinished, textView);
	}

	@Override
	public void onFinish() {
		activity.resetAutoStopViews();
	}
}
