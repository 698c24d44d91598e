/*
 * Draws one dot for each child page of the bound ScrollViewGroup, in a centred row, with the
 * current page white and the rest gray. bindScrollView links both ways: the group calls
 * setCurrentPage whenever its page changes, and each call just redraws.
 */
package com.valvodor.mobile.scene.component.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots for a ScrollViewGroup: one dot per page, the current one lit.
 */
public class PageControlView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScrollViewGroup scrollView;
    private int currentPage;

    public PageControlView(Context context) {
        super(context);
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindScrollView(ScrollViewGroup scrollView) {
        this.scrollView = scrollView;
        // A package-private field on the group, which lets the group push page changes here
        // without a listener.
        scrollView.pageControl = this;
        setCurrentPage(scrollView.getCurrentScreenIndex());
    }

    public void setCurrentPage(int index) {
        currentPage = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no bound group nothing is drawn.
        int count = scrollView == null ? 0 : scrollView.getChildCount();
        float density = getResources().getDisplayMetrics().density;
        float radius = 4 * density;
        float gap = 16 * density;
        // The first dot's x centres the row. Example: width 300 px, density 2 and 3 dots give a
        // gap of 32 and x = (300 - 64) / 2 = 118, so the dots sit at 118, 150 and 182.
        float x = (getWidth() - (count - 1) * gap) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
