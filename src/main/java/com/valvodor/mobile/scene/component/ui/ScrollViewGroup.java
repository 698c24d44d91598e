/*
 * Lays its children side by side, each the full size of the group, and pages between them by
 * scrolling horizontally. A drag scrolls directly through scrollTo, clamped between the first and
 * last page. Flings and snaps start the Scroller, which computeScroll steps on each frame.
 * currentScreen changes only through snapToScreen and setCurrentScreenIndex, which both clamp it
 * and notify the bound PageControlView and the listener. flung is set on a fling and is not
 * cleared anywhere in this class.
 */
package com.valvodor.mobile.scene.component.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, one screen wide each, scrolled horizontally. The owner feeds touches to
 * gestureDetector: a drag moves the pages, a fling (flung) turns one page, and on release without
 * a fling the owner calls snapToDestination to settle on the nearest page.
 */
public class ScrollViewGroup extends ViewGroup {
    public interface OnScreenChangeListener {
        void onScreenChange(int currentIndex);
    }

    public GestureDetector gestureDetector;
    public boolean flung;
    PageControlView pageControl;
    private final Scroller scroller;
    private int currentScreen;
    private OnScreenChangeListener listener;

    public ScrollViewGroup(Context context) {
        this(context, null);
    }

    public ScrollViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running snap, so a drag starts from where the pages are now.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The limit is the left edge of the last page, e.g. 3 pages 400 px wide give max
                // 800; with no children it is 0.
                int max = Math.max(0, (getChildCount() - 1) * getWidth());
                // distanceX is positive when the finger moves left, so adding it moves the content
                // with the finger. currentScreen is not updated during a drag.
                scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flung = true;
                // velocityX > 0 is a rightward fling, which goes back one page. snapToScreen
                // clamps the index, so a fling past either end settles back on the end page.
                snapToScreen(velocityX > 0 ? currentScreen - 1 : currentScreen + 1);
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is measured at exactly the group's own size, so each page fills one screen.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i sits at i * width, which is the scroll offset that scrollTo uses for page i.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Re-aligned to the current page only when no snap is running, so a layout pass during the
        // animation does not cut it short.
        if (scroller.isFinished()) {
            scrollTo(currentScreen * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation has ended, which ends this redraw
        // loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public int getCurrentScreenIndex() {
        return currentScreen;
    }

    public boolean isAtLastScreen() {
        // With no children this is true, since 0 >= -1.
        return currentScreen >= getChildCount() - 1;
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the page at once, without scrolling to it.
     */
    public void setCurrentScreenIndex(int index) {
        currentScreen = clamp(index);
        // Uses the current width, which is 0 before the first layout; onLayout then sets the
        // offset again. It always notifies, even when the index is unchanged.
        scrollTo(currentScreen * getWidth(), 0);
        notifyScreenChange();
    }

    /**
     * Settles on the page that covers more than half of the screen.
     */
    public void snapToDestination() {
        int width = getWidth();
        // Skipped while the width is still 0, since the division below needs a width.
        if (width > 0) {
            // Adding half a width rounds to the nearest page: with width 400, scrollX 650 gives
            // 850 / 400 = 2, and scrollX 550 gives 1.
            snapToScreen((getScrollX() + width / 2) / width);
        }
    }

    public void snapToScreen(int index) {
        index = clamp(index);
        int dx = index * getWidth() - getScrollX();
        // The duration is 2 ms per pixel, capped at 600 ms: 150 px takes 300 ms, and a full 400 px
        // page takes 600 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 600));
        // currentScreen moves at once, before the animation finishes, so listeners hear of the new
        // page right away. There is no notice when the snap returns to the same page.
        boolean changed = index != currentScreen;
        currentScreen = index;
        invalidate();
        if (changed) {
            notifyScreenChange();
        }
    }

    private int clamp(int index) {
        // With no children this gives max(0, min(index, -1)) = 0.
        return Math.max(0, Math.min(index, getChildCount() - 1));
    }

    private void notifyScreenChange() {
        if (pageControl != null) {
            pageControl.setCurrentPage(currentScreen);
        }
        if (listener != null) {
            listener.onScreenChange(currentScreen);
        }
    }
}
