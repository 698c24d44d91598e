/*
 * Task that moves the pager to the position fixed at construction, for callers that post the page
 * change to run later.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

class SetItemRunnable implements Runnable {
    private final SceneActivityHotfeedPager pager;
    private final int position;

    SetItemRunnable(SceneActivityHotfeedPager pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    @Override
    public void run() {
        pager.setCurrentItem(position);
    }
}
