/*
 * Scroll view that reports each change of its scroll position to an optional
 * ContentScrollListener; with no listener set, it behaves as a plain ScrollView.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SceneActivityScrollView extends ScrollView {
    private ContentScrollListener scrollListener;

    public SceneActivityScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ContentScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only the new top offset is passed on; the horizontal and old values are dropped.
            scrollListener.onScroll(t);
        }
    }
}
