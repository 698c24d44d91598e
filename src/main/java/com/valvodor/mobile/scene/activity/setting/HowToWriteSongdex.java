/*
 * Shows a static guide to writing a songdex. getLayoutId returns 0, so initView sets the layout
 * itself before setting the title.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;

/**
 * 如何创作歌单
 * 
 */
public class HowToWriteSongdex extends BaseActivity {

    @Override
    protected View getRootView() {
        return findViewById(R.id.about_root);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.how_to_write_songdex);
        setTitleText("如何创作歌单");
    }

}
