/*
 * Click handler that toasts the installed version name and code, read from SceneUtil on each
 * click; name 1.2 and code 12 show as V1.2 (12).
 */
package com.valvodor.mobile.scene.activity.setting;

import android.view.View;

import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.util.SceneUtil;

class VersionClickListener implements View.OnClickListener {
	final AboutActivity activity;

	VersionClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ToastHelper.show("V" + SceneUtil.getVersionName() + " (" + SceneUtil.getVersionCode() + ")");
	}
}
