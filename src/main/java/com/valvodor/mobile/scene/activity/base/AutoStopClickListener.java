/*
 * View click listener that hands every click, with its view, to the activity's
 * btnAutoStopTimerClicked.
 */
package com.valvodor.mobile.scene.activity.base;

import android.view.View;

class AutoStopClickListener implements View.OnClickListener {
	private final BaseSideBarActivity activity;

	AutoStopClickListener(BaseSideBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.btnAutoStopTimerClicked(v);
	}
}
