/*
 * Click handler that sends the click through the button's invokeClick, passing the wrapped
 * listener, so the button decides how and whether that listener runs.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.view.View;

class SceneButtonClickListener implements View.OnClickListener {
    private final SceneButton button;
    private final View.OnClickListener listener;

    SceneButtonClickListener(SceneButton button, View.OnClickListener listener) {
        this.button = button;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        button.invokeClick(listener);
    }
}
