/*
 * Click handler that opens the contact page, with its title, in the activity's extra-info screen.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

class ContactsClickListener implements View.OnClickListener {
	final AboutActivity activity;

	ContactsClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openExtraInfo("联系我们", "http://www.scene-app.example/mobile/contact");
	}
}
