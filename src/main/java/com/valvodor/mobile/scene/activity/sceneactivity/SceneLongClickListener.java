/*
 * Calls the same fragment method as SceneClickListener.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.view.View;

/**
 * A long press enters the scene as a tap does.
 */
class SceneLongClickListener implements View.OnLongClickListener {
    private final SceneActivityFragment fragment;

    SceneLongClickListener(SceneActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.onSceneButtonClicked(v);
        // Returning true consumes the press, so the tap handler does not also run after the long
        // press.
        return true;
    }
}
