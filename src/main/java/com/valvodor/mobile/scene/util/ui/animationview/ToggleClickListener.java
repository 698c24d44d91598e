/*
 * Shows or hides a panel on click, depending on whether it is visible. Clicks closer than
 * toggleInterval to the last accepted one are dropped. For example, with a 500 ms interval a click
 * 300 ms later is ignored and does not move lastToggleTime.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final AnimationBaseView owner;

	ToggleClickListener(AnimationBaseView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		long now = System.currentTimeMillis();
		if (now - owner.lastToggleTime < owner.toggleInterval) {
			return;
		}
		owner.lastToggleTime = now;
		if (owner.getVisibility() == View.VISIBLE) {
			owner.hideMenu();
		} else {
			owner.showMenu();
		}
	}
}
