/*
 * Reacts to page changes in a two-tab pager. It recolors the tab labels, shows the indicator on
 * the second page, tells CacheUtils which page was chosen, and then slides the fragment's cursor
 * between the tabs. It reads and writes the fragment's currentIndex and cursor, and reads offset
 * and cursorWidth only once, at construction.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.app.Activity;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.util.CacheUtils;

class SongdexPageChangeListener implements OnPageChangeListener {
    final UserOfflineSongdexFragmentBase2_3 fragment;
    private final TextView leftTab;
    private final TextView rightTab;
    private final View indicator;
    int secondTabPosition;

    SongdexPageChangeListener(final UserOfflineSongdexFragmentBase2_3 fragment, TextView leftTab, TextView rightTab, View indicator) {
        this.fragment = fragment;
        this.leftTab = leftTab;
        this.rightTab = rightTab;
        this.indicator = indicator;
        // The cursor's x position under the second tab, fixed at construction; for example, offset
        // 40 and cursorWidth 120 give 200.
        this.secondTabPosition = fragment.offset * 2 + fragment.cursorWidth;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The host activity is preferred for resource lookups, with the fragment's own activity as
        // the fallback.
        Activity activity = this.fragment.getHostActivity();
        if (activity == null) {
            activity = this.fragment.getActivity();
        }
        switch (position) {
            case 0:
                this.leftTab.setTextColor(activity.getResources().getColor(R.color.cachelist_selectcolor));
                this.rightTab.setTextColor(activity.getResources().getColor(R.color.cachelist_noselectcolor));
                this.indicator.setVisibility(View.GONE);
                CacheUtils.onFirstPageSelected(activity);
                break;
            // Any position other than 0 is styled as the second tab.
            default:
                this.rightTab.setTextColor(activity.getResources().getColor(R.color.cachelist_selectcolor));
                this.leftTab.setTextColor(activity.getResources().getColor(R.color.cachelist_noselectcolor));
                this.indicator.setVisibility(View.VISIBLE);
                CacheUtils.onSecondPageSelected(activity);
                break;
        }

        Animation animation = null;
        // Only a move from page 1 to 0 or from 0 to 1 builds an animation. Going back slides from
        // secondTabPosition to 0, and going forward slides from offset to secondTabPosition.
        switch (position) {
            case 0:
                if (this.fragment.currentIndex == 1) {
                    animation = new TranslateAnimation(this.secondTabPosition, 0, 0, 0);
                    break;
                }
                break;
            case 1:
                if (this.fragment.currentIndex == 0) {
                    animation = new TranslateAnimation(this.fragment.offset, this.secondTabPosition, 0, 0);
                    break;
                }
                break;
        }
        // currentIndex is updated before either early return, so the next change compares against
        // this page even when nothing slides.
        this.fragment.currentIndex = position;
        // With no move between pages 0 and 1 (e.g. after a restore) there is nothing to slide.
        if (animation == null) {
            return;
        }
        // fillAfter keeps the cursor at its end position once the 300 ms slide finishes.
        animation.setFillAfter(true);
        animation.setDuration(300);
        // The cursor is looked up lazily from the fragment's view; when there is no view yet, the
        // slide is skipped.
        if (this.fragment.cursor == null) {
            View v = this.fragment.getView();
            if (v == null) {
                return;
            }
            this.fragment.cursor = (ImageView) v.findViewById(R.id.cursor);
        }
        this.fragment.cursor.startAnimation(animation);
    }
}
