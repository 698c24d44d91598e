/*
 * Draws the image clipped to the largest circle that fits the view. It spins the whole view
 * through its rotation property with one endless ObjectAnimator, which setRotating creates on
 * first use and afterwards only pauses and resumes.
 */
package com.valvodor.mobile.scene.component.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * The player's round album cover, which turns like a record while music plays.
 */
public class CircleImageView extends ImageView {
    private final Path clip = new Path();
    private ObjectAnimator rotation;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so the circle follows size changes. The centre is the view's
        // middle and the radius is half the shorter side, e.g. 200×160 gives radius 80 at (100,
        // 80).
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip to this image's own drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * Stopping keeps the current angle, so the cover resumes from there.
     */
    public void setRotating(boolean rotating) {
        if (rotating) {
            if (rotation == null) {
                // Animates the View rotation property, so the whole view turns about its pivot,
                // which is the view's centre unless a pivot is set.
                rotation = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
                // One full turn every 20 s, and linear so the speed stays even across repeats.
                rotation.setDuration(20000);
                rotation.setRepeatCount(ValueAnimator.INFINITE);
                rotation.setInterpolator(new LinearInterpolator());
                rotation.start();
            } else if (rotation.isPaused()) {
                rotation.resume();
            }
        } else if (rotation != null) {
            // pause keeps the animator and its angle; nothing here ends it.
            rotation.pause();
        }
    }
}
