/*
 * Called when a panel's show or hide animation ends; shown is true after showing.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

public interface OnAnimFinishListener {
	void onAnimFinish(boolean shown);
}
