package com.valvodor.mobile.scene.component.ui.expandableLv;

import android.view.View;

/**
 * A click on a view inside a list row. The two names are one callback: an implementer overrides
 * either, and a list may call either.
 */
public interface ExpandableChildClickListener {
    default void onChildClick(View parent, View clickedView, int position) {
        onItemAction(parent, clickedView, position);
    }

    default void onItemAction(View parent, View v, int position) {
        onChildClick(parent, v, position);
    }
}
