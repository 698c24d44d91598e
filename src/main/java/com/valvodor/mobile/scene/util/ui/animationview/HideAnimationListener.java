/*
 * Reacts to the end of an animation on an AnimationBaseView: it clears the view's animating flag,
 * calls setVisibility(false) and passes false to an animFinishListener when one is set; start and
 * repeat events do nothing.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final AnimationBaseView owner;

	HideAnimationListener(AnimationBaseView owner) {
		this.owner = owner;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		// Frees showMenu/hideMenu again and hides the panel once it has slid out.
		owner.animating = false;
		owner.setVisibility(false);
		if (owner.animFinishListener != null) {
			owner.animFinishListener.onAnimFinish(false);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
