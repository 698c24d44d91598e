package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

/**
 * Click handler that starts the activity's update check.
 */
class UpdateClickListener implements View.OnClickListener {
	final AboutActivity activity;

	UpdateClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.checkForUpdate();
	}
}
