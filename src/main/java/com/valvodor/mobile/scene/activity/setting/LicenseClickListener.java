/*
 * Click handler that opens the license page, with its title, in the activity's extra-info screen.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

class LicenseClickListener implements View.OnClickListener {
	final AboutActivity activity;

	LicenseClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openExtraInfo("用户协议", "http://www.scene-app.example/mobile/license");
	}
}
