/*
 * Fills a row of three SceneButton slots (left, middle and right) from a Scene array. It hides the
 * slots the array is too short for and appends each bound button to the caller's list.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.model.Scene;

import java.util.ArrayList;

/**
 * 场景行
 * 
 */
public class SceneActivitySceneLine extends LinearLayout {

    @TargetApi(11)
    public SceneActivitySceneLine(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

    }

    public SceneActivitySceneLine(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SceneActivitySceneLine(Context context) {
        super(context);

    }

    /**
     * The slots are looked up among the row's own children, so the row layout must contain all
     * three ids or the visibility calls fail. Example: a two-element array hides the right slot,
     * binds left and middle, and adds two buttons to sceneButtons.
     */
    public void bindScenes(final OnLongClickListener onLongClickListener,
            final OnClickListener onClickListener, Scene[] scenes,
            ArrayList sceneButtons) {
        SceneButton sb0 = (SceneButton) findViewById(R.id.scene_activity_line_left);
        SceneButton sb1 = (SceneButton) findViewById(R.id.scene_activity_line_middle);
        SceneButton sb2 = (SceneButton) findViewById(R.id.scene_activity_line_right);
        if (scenes == null || scenes.length < 1) {
            sb0.setVisibility(View.GONE);
            sb1.setVisibility(View.GONE);
            sb2.setVisibility(View.GONE);
        } else {
            if(scenes.length == 2){
                sb2.setVisibility(View.GONE);
                
            }
            if(scenes.length == 1){
                sb1.setVisibility(View.GONE);
                sb2.setVisibility(View.GONE);
            }
            // The first element is bound even when null, which SceneButton.bind turns into hidden
            // contents. Later null elements are skipped, are not added to the list, and their
            // slots keep whatever state they had before.
            sb0.bind(onLongClickListener, onClickListener, scenes[0]);
            sceneButtons.add(sb0);
            if (scenes.length > 1 && scenes[1] != null) {
                sb1.bind(onLongClickListener, onClickListener, scenes[1]);
                sceneButtons.add(sb1);
            }
            if (scenes.length > 2 && scenes[2] != null) {
                sb2.bind(onLongClickListener, onClickListener, scenes[2]);
                sceneButtons.add(sb2);
            }
        
        }
    }
}
