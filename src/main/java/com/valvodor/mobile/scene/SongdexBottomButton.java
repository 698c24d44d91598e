/*
 * Vertical, centred LinearLayout that builds two TextViews in code, a label on top and a count
 * below, with one setter for each. The two-argument constructor is the one layout inflation calls
 * when the view is declared in XML.
 */
package com.valvodor.mobile.scene;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SongdexBottomButton extends LinearLayout {
    private final TextView labelView;
    private final TextView countView;

    public SongdexBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        labelView = new TextView(context);
        countView = new TextView(context);
        addView(labelView);
        addView(countView);
    }

    public void setLabelText(String text) {
        labelView.setText(text);
    }

    public void setCountText(String text) {
        countView.setText(text);
    }
}
