/*
 * Image-load listener for a hot-feed page's cover that replaces a failed image with the default
 * scene drawable and leaves successful loads alone.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.view.View;
import android.widget.ImageView;

import com.gfdhhg.jytddfs.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CoverLoadingListener extends SimpleImageLoadingListener {
    private final HotFeedFragmentOnPager fragment;

    CoverLoadingListener(HotFeedFragmentOnPager fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A load can fail after the fragment is removed; the isAdded check skips that case, and
        // views other than ImageView are left as they are.
        if (fragment.isAdded() && view instanceof ImageView) {
            ((ImageView) view).setImageResource(R.drawable.songdex_scene_default);
        }
    }
}
