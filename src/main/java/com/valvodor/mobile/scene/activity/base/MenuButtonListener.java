/*
 * Opens the side drawer of the given side-bar screen each time the view it is attached to is
 * clicked.
 */
package com.valvodor.mobile.scene.activity.base;

import android.view.View;

class MenuButtonListener implements View.OnClickListener {
	private final BaseSideBarActivity activity;

	MenuButtonListener(BaseSideBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setDrawerOpen(true);
	}
}
