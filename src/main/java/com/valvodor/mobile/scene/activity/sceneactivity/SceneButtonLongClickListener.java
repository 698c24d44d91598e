/*
 * Long-click handler that sends the press through the button's invokeLongClick along with the
 * wrapped listener.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.view.View;

class SceneButtonLongClickListener implements View.OnLongClickListener {
    private final SceneButton button;
    private final View.OnLongClickListener listener;

    SceneButtonLongClickListener(SceneButton button, View.OnLongClickListener listener) {
        this.button = button;
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        button.invokeLongClick(listener);
        // True consumes the long press, so no normal click follows it.
        return true;
    }
}
