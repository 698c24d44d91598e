/*
 * Callback with the row view, the clicked view and the row position.
 */
package com.valvodor.mobile.scene.component.ui.expandableLv;

import android.view.View;

/**
 * A click on a view inside a list row.
 */
public interface ExpandableChildClickListener {
    void onChildClick(View parent, View clickedView, int position);
}
