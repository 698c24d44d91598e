/*
 * Draws a white outlined arc that spins while caching is on, scheduling a redraw of itself every
 * 30 ms. Its sweep follows percent, so the arc both turns and grows.
 */
package com.valvodor.mobile.scene.component.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small arc that turns while a songdex is being cached, as long as the percent cached.
 */
public class ProgressArcView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean caching;
    private int percent;
    private float startAngle;

    public ProgressArcView(Context context) {
        this(context, null);
    }

    public ProgressArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setCaching(boolean caching) {
        this.caching = caching;
        invalidate();
    }

    /** The turning arc grows with the percent cached (at least a quarter circle). */
    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!caching) {
            return;
        }
        // Inset by the stroke width so the stroke is not cut off at the view's edges.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The sweep is 3.6 degrees per percent, with a floor of 90 degrees: 10 gives 90, 50 gives
        // 180 and 100 gives a full circle.
        canvas.drawArc(oval, startAngle, Math.max(90f, percent * 3.6f), false, paint);
        // Turns 6 degrees per frame, which at about 30 ms per frame is roughly one turn every 1.8
        // s; the angle wraps to stay below 360.
        startAngle = (startAngle + 6f) % 360f;
        // Schedules the next frame. Once caching is false, onDraw returns early and the loop
        // stops.
        postInvalidateDelayed(30);
    }
}
