/*
 * ViewPager whose swipe paging can be switched off. While pagingLocked is set, it neither
 * intercepts nor handles touch events, so children receive the touches and swipes do not change
 * pages. pageMode is set to 1 or 2 by the detail activities and is only stored here.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SongdexDetailActivityViewPager extends ViewPager {
    int pageMode;
    private boolean pagingLocked;

    public SongdexDetailActivityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingLocked(boolean locked) {
        pagingLocked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The lock is checked before the superclass runs, so a locked pager never starts a drag.
        return !pagingLocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !pagingLocked && super.onTouchEvent(ev);
    }
}
