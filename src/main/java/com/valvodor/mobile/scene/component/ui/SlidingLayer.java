/*
 * Slides a FrameLayout panel in and out along the x axis from the side that stickTo names, using
 * translationX. A value of 0 is open, and minus or plus the panel's width is closed. It starts
 * invisible; openLayer shows it before moving it in, and closeLayer hides it once the slide out
 * ends. While open it takes the touches that reach it and can close on release. After its children
 * it draws a shadow strip on the edge away from the side it sticks to.
 */
package com.valvodor.mobile.scene.component.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A panel that slides in from the side it sticks to and out again; it starts closed.
 */
public class SlidingLayer extends FrameLayout {
    /**
     * Any value other than STICK_TO_LEFT acts as the right side, since only STICK_TO_LEFT is
     * tested.
     */
    public static final int STICK_TO_RIGHT = -1;
    public static final int STICK_TO_LEFT = -2;

    private int stickTo = STICK_TO_RIGHT;
    /**
     * Set at the start of an open or close, before any animation, so it reports the target state
     * rather than what is on screen.
     */
    private boolean opened;
    private boolean closeOnTapEnabled;
    private Drawable shadowDrawable;
    private int shadowWidth;

    public SlidingLayer(Context context) {
        this(context, null);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
        setWillNotDraw(false);
    }

    public void setStickTo(int stickTo) {
        this.stickTo = stickTo;
    }

    public void setCloseOnTapEnabled(boolean enabled) {
        closeOnTapEnabled = enabled;
    }

    public void setShadowWidth(int width) {
        shadowWidth = width;
        invalidate();
    }

    public void setShadowDrawable(Drawable drawable) {
        shadowDrawable = drawable;
        invalidate();
    }

    public boolean isOpened() {
        return opened;
    }

    public void openLayer(boolean smooth) {
        opened = true;
        setVisibility(VISIBLE);
        // Stops a close still in progress; that close's end action checks opened, so it cannot
        // hide the panel now that opened is true.
        animate().cancel();
        if (smooth) {
            // Starts from the closed offset, so the slide always covers the full width even if a
            // close stopped partway.
            setTranslationX(closedOffset());
            animate().translationX(0).withEndAction(null);
        } else {
            setTranslationX(0);
        }
    }

    public void closeLayer(boolean smooth) {
        opened = false;
        animate().cancel();
        if (smooth) {
            // Hidden only if the panel is still closed when the slide ends, so an open that comes
            // in meanwhile keeps it visible.
            animate().translationX(closedOffset()).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (!opened) {
                        setVisibility(INVISIBLE);
                    }
                }
            });
        } else {
            setTranslationX(closedOffset());
            setVisibility(INVISIBLE);
        }
    }

    private int closedOffset() {
        // Minus the width moves the panel off to the left and plus the width off to the right,
        // e.g. a 300 px panel stuck left closes at -300. The width is read at call time, so before
        // layout the offset is 0.
        return stickTo == STICK_TO_LEFT ? -getWidth() : getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any release closes it when enabled, not only a short tap, and the close is animated.
        if (opened && closeOnTapEnabled && event.getAction() == MotionEvent.ACTION_UP) {
            closeLayer(true);
        }
        // While open, touches that reach this view are consumed so they do not pass to views
        // behind it; when closed they pass through.
        return opened;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the shadow lies over them.
        super.dispatchDraw(canvas);
        if (shadowDrawable != null && shadowWidth > 0) {
            // Stuck left, the strip is at the right edge; otherwise it is at the left edge.
            // Example: width 300 and shadowWidth 10, stuck left, gives a strip from 290 to 300.
            int left = stickTo == STICK_TO_LEFT ? getWidth() - shadowWidth : 0;
            shadowDrawable.setBounds(left, 0, left + shadowWidth, getHeight());
            shadowDrawable.draw(canvas);
        }
    }
}
