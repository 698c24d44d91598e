/*
 * Click handler that passes the clicked view to the fragment's onPlayerClicked, which decides what
 * the tap does.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.view.View;

class PlayerButtonClickListener implements View.OnClickListener {
    private final SceneActivityFragment fragment;

    PlayerButtonClickListener(SceneActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onPlayerClicked(v);
    }
}
