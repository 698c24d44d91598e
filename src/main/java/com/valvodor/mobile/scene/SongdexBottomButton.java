package com.valvodor.mobile.scene;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SongdexBottomButton extends LinearLayout {
    private final TextView txt1;
    private final TextView txt2;

    public SongdexBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        txt1 = new TextView(context);
        txt2 = new TextView(context);
        addView(txt1);
        addView(txt2);
    }

    public void setTxt1(String text) {
        txt1.setText(text);
    }

    public void setTxt2(String text) {
        txt2.setText(text);
    }
}
