/*
 * Passes the scroll view's vertical offset to the fragment, which sets its title bar color from
 * it.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

class ContentScrollListener {
    private final SceneActivityFragment fragment;

    ContentScrollListener(SceneActivityFragment fragment) {
        this.fragment = fragment;
    }

    void onScroll(int y) {
        fragment.updateTitleBarColor(y);
    }
}
