/*
 * Keeps the activity passed to onAttach and hands it out either as a FragmentActivity or, when it
 * is a BaseSideBarActivity, as the side-bar screen.
 */
package com.valvodor.mobile.scene.activity.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the side-bar screens' content fragments. The host activity is kept from onAttach, so it
 * is still known after the fragment is detached.
 */
public class BaseFragment extends Fragment {
    private FragmentActivity hostActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (FragmentActivity) activity;
    }

    public FragmentActivity getHostActivity() {
        return hostActivity;
    }

    public BaseSideBarActivity getSideBarActivity() {
        // The result is null when the host is not a side-bar screen, or when the fragment has
        // never been attached.
        return hostActivity instanceof BaseSideBarActivity ? (BaseSideBarActivity) hostActivity : null;
    }
}
