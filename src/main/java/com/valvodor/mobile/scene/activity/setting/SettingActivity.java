/*
 * Settings screen inside the sidebar shell, with SettingActivityFragment as its content. launch
 * and onBackPressed pair a left-push transition on entry with a right-push transition on exit.
 * onCreate marks the sidebar's settings button as selected, and onResume records this page in
 * NavState.
 */
package com.valvodor.mobile.scene.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;
import com.valvodor.mobile.scene.util.NavState;
import com.valvodor.mobile.scene.util.SceneUtil;

/**
 * 设置
 * 
 * 
 */
public final class SettingActivity extends BaseSideBarActivity {

    public static void launch(Activity context) {
        final Intent intent = new Intent(context, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
        // The transition is applied to the calling activity right after startActivity.
        SceneUtil.pushLeftTransition(context);
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.setting_root);
    }

    @Override
    protected BaseFragment createContentFragment() {
        return new SettingActivityFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设定当前tab的图标
        setSelectedButton(R.id.lsb_btn_setting, R.drawable.lsb_btn_setting_selected);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the right-push animation applies to the exit that super just
        // started.
        SceneUtil.pushRightTransition(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 标记当前页面为设置页
        NavState.currentPage = 5;
    }
}
