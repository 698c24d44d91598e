/*
 * Click handler that passes the clicked view to the fragment's onSceneButtonClicked, which decides
 * what the tap does.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.view.View;

class SceneClickListener implements View.OnClickListener {
    private final SceneActivityFragment fragment;

    SceneClickListener(SceneActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSceneButtonClicked(v);
    }
}
