/*
 * Side-bar screen holding NotifyListActivityFragment; onCreate highlights the notify button with
 * its own selected drawable.
 */
package com.valvodor.mobile.scene.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;

/**
 * The logged-in user's notifications (side-bar screen).
 */
public class NotifyListActivity extends BaseSideBarActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, NotifyListActivity.class));
    }

    @Override
    protected BaseFragment createContentFragment() {
        return new NotifyListActivityFragment();
    }

    @Override
    protected View getRootView() {
        // BaseActivity's night mode goes through getContentRootView to this method, so the dark
        // layer covers notify_list_root rather than the default content view.
        return findViewById(R.id.notify_list_root);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSelectedButton(R.id.lsb_btn_notify, R.drawable.lsb_btn_notify_selected);
    }
}
