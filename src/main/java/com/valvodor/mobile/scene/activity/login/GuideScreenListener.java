/*
 * Connects a ScrollViewGroup to the guide's page indicator by passing each new screen index
 * unchanged to GuideActivity.pageControl, with no check of its own.
 */
package com.valvodor.mobile.scene.activity.login;

import com.valvodor.mobile.scene.component.ui.ScrollViewGroup;

/**
 * Lights the page dot of the guide page shown.
 */
class GuideScreenListener implements ScrollViewGroup.OnScreenChangeListener {
	private final GuideActivity activity;

	GuideScreenListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScreenChange(int currentIndex) {
		activity.pageControl.setCurrentPage(currentIndex);
	}
}
