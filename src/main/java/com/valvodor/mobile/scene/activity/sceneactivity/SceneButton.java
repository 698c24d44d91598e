/*
 * Inflates the scene_button layout into itself and shows a Scene's icon and name. bind wires click
 * and long-click handlers onto the inner click area. setPlayingScene switches the inner playing
 * area between a highlight drawable and a transparent background.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.model.Scene;

/**
 * 场景按钮
 * 
 */
public class SceneButton extends RelativeLayout {

    private ImageView iconView;
    private TextView nameView;
    private Scene scene;
    private View itemView;
    private RelativeLayout playingLayout;
    private RelativeLayout clickLayout;
    /**
     * Tracks the highlight state last applied, so a repeated call with the same value does
     * nothing.
     */
    boolean playing = false;

    public SceneButton(Context context) {
        super(context);
        this.initViews();
    }

    public SceneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public SceneButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot set to false and then added by hand, so itemView refers to
        // the inflated layout's root rather than to this button.
        itemView = inflater.inflate(R.layout.scene_button, this, false);
        this.addView(itemView);

        iconView = (ImageView) itemView.findViewById(R.id.imageView1);
        nameView = (TextView) itemView.findViewById(R.id.textView1);
        playingLayout = (RelativeLayout) itemView.findViewById(R.id.rl);
        clickLayout = (RelativeLayout) itemView.findViewById(R.id.rl_click);
    }

    /**
     * invokeClick and invokeLongClick report this button, not the inner view that was touched, to
     * the supplied listeners; the long-click result is discarded.
     */
    void invokeClick(OnClickListener onClickListener) {
        onClickListener.onClick(this);
    }

    void invokeLongClick(OnLongClickListener onLongClickListener) {
        onLongClickListener.onLongClick(this);
    }

    public void bind(final OnLongClickListener onLongClickListener,
            final OnClickListener onClickListener, Scene scene) {
        if (this.scene != scene){
            this.scene = scene;
        }
        // A null scene makes the name, icon and item view invisible and turns off clicking, while
        // this button's own visibility stays as it was.
        if (this.scene == null) {
            this.setClickable(false);
            nameView.setVisibility(View.INVISIBLE);
            iconView.setVisibility(View.INVISIBLE);
            itemView.setVisibility(View.INVISIBLE);
        } else {
            this.setClickable(true);
            iconView.setImageResource(this.scene.iconNormal);
            nameView.setText(this.scene.name);
            // The listeners go on the inner click area, and a new wrapper pair is created on every
            // bind.
            clickLayout.setOnClickListener(new SceneButtonClickListener(this,
                    onClickListener));
            clickLayout.setOnLongClickListener(new SceneButtonLongClickListener(this, onLongClickListener));
            // Visibility is set back for the button and each child because SceneActivitySceneLine
            // hides unused slots with GONE, and a null bind hides the children.
            this.setVisibility(View.VISIBLE);
            itemView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
        }
    }

    public Scene getScene() {
        return scene;
    }
    
    public void setPlayingScene(boolean playing) {
        if (this.playing == playing) {
            return;
        }
        if (playing) {
            try {
                // Decode failures, including running out of memory, are swallowed, yet playing is
                // still recorded as true below. A retry with true is then ignored until false has
                // been set.
                playingLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.scene_isplayer));// 背景时设置当前元素选中
            } catch (OutOfMemoryError error) {

            } catch (Exception e) {

            }
        } else {
            playingLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }
        this.playing = playing;
    }
}
