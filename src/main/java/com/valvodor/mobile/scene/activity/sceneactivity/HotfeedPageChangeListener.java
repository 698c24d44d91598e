/*
 * Forwards each selected page index to the pager's selectPage; scroll progress and scroll-state
 * changes are ignored, so only selections reach the pager.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.support.v4.view.ViewPager;

class HotfeedPageChangeListener implements ViewPager.OnPageChangeListener {
    private final SceneActivityHotfeedPager pager;

    HotfeedPageChangeListener(SceneActivityHotfeedPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        pager.selectPage(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
