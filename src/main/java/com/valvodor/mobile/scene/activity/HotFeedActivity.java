/*
 * Side-bar screen for the hot feed. BaseSideBarActivity asks createContentFragment for its
 * content, which is a new HotFeedFragment, and onCreate marks the hot-feed button as selected with
 * the shared scene highlight drawable. start() launches it from any Context.
 */
package com.valvodor.mobile.scene.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.activity.scenelist.HotFeedFragment;

public class HotFeedActivity extends BaseSideBarActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, HotFeedActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSelectedButton(R.id.lsb_btn_hotfeed, R.drawable.lsb_btn_scene_selected);
    }

    @Override
    protected BaseFragment createContentFragment() {
        return new HotFeedFragment();
    }
}
