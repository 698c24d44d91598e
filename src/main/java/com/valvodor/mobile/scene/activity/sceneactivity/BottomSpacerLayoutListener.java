/*
 * One-shot layout listener that waits for the first global layout after the button view is set up,
 * then has the fragment add its end-of-list view to the layout.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class BottomSpacerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final SceneActivityFragment fragment;
    private final View buttonView;
    private final LinearLayout layout;

    BottomSpacerLayoutListener(SceneActivityFragment fragment, View buttonView, LinearLayout layout) {
        this.fragment = fragment;
        this.buttonView = buttonView;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first; left registered, every later layout pass would call addEndOfListView
        // again.
        buttonView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.addEndOfListView(layout);
    }
}
