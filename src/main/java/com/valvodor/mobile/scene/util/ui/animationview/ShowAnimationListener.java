/*
 * Callback for a panel's slide-in animation. The panel becomes visible as the animation starts, so
 * it is seen while it moves. At the end the busy flag clears and the finish listener gets true.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
	final AnimationBaseView owner;

	ShowAnimationListener(AnimationBaseView owner) {
		this.owner = owner;
	}

	public void onAnimationStart(Animation animation) {
		owner.setVisibility(true);
	}

	public void onAnimationEnd(Animation animation) {
		owner.animating = false;
		if (owner.animFinishListener != null) {
			owner.animFinishListener.onAnimFinish(true);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
