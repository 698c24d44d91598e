/*
 * Side-bar screen for the user's profile, whose content is a MyValvodorActivityFragment.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.activity.base.BaseSideBarActivity;

/**
 * 我的: the profile overview and the lists it opens.
 */
public class MyValvodorActivity extends BaseSideBarActivity {

	/**
	 * Convenience launcher; with a non-activity context the platform may require a new-task flag,
	 * which is not set here.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, MyValvodorActivity.class));
	}

	@Override
	protected BaseFragment createContentFragment() {
		// The base activity calls this for the fragment shown as the main content.
		return new MyValvodorActivityFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate and marks the profile button selected with its highlighted
		// image.
		setSelectedButton(R.id.lsb_btn_profile, R.drawable.lsb_btn_profile_selected);
	}
}
