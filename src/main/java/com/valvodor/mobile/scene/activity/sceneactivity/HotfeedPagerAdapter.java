/*
 * Builds one HotFeedFragmentOnPager for each entry of the pager's recommendList, giving each its
 * page index and the pager's item click listener.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valvodor.mobile.scene.model.SongdexRec;

class HotfeedPagerAdapter extends FragmentStatePagerAdapter {
    private final SceneActivityHotfeedPager pager;

    HotfeedPagerAdapter(SceneActivityHotfeedPager pager, FragmentManager fm) {
        super(fm);
        this.pager = pager;
    }

    @Override
    public Fragment getItem(int position) {
        HotFeedFragmentOnPager fragment = HotFeedFragmentOnPager.newInstance(
                (SongdexRec) pager.recommendList.get(position));
        fragment.pageIndex = position;
        fragment.setClickListener(pager.itemClickListener);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 pages, so the pager shows nothing until data is set.
        return pager.recommendList == null ? 0 : pager.recommendList.size();
    }
}
