/*
 * Runs the hot-feed pager's auto-scroll: each message moves one page on and then calls
 * startAutoScroll again, so the chain stops once auto-scroll is off.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    private final SceneActivityHotfeedPager pager;

    AutoScrollHandler(SceneActivityHotfeedPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!pager.autoScrollEnabled) {
            return;
        }
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        if (count > 1) {
            // Wraps past the last page; with 3 pages, page 2 goes to (2+1)%3 = 0.
            pager.setItem((pager.getCurrentItem() + 1) % count);
        }
        pager.startAutoScroll();
    }
}
