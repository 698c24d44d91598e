/*
 * Shows a five-page swipeable intro with a page indicator and an enter button that opens
 * SceneActivity. initViews builds the pages and wires the scroll group, the indicator, a
 * screen-change listener and this activity as touch handler. onTouch feeds touches to the scroll
 * group's gesture detector but holds back leftward swipes on the last page. onSetupComplete reads
 * a stored first-run flag: on the first run it clears the flag and stays here, otherwise it jumps
 * straight to SceneActivity.
 */
package com.valvodor.mobile.scene.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.session.AppSession;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.prefs.PreferenceManager;
import com.valvodor.mobile.scene.component.ui.PageControlView;
import com.valvodor.mobile.scene.component.ui.ScrollViewGroup;
import com.valvodor.mobile.scene.util.LogUtils;
import com.valvodor.mobile.scene.util.NavState;

public class GuideActivity extends BaseActivity implements View.OnTouchListener {
	private ScrollViewGroup pageScroll;
	PageControlView pageControl;

	private Button enterButton;
	/**
	 * X of the current ACTION_DOWN, reset to 0 on ACTION_UP; every move is measured from it.
	 */
	private int touchStartX;
	private boolean touchMoved = false;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
	 */
	public static void start(Context context) {
		try {
			Intent i = new Intent(context, GuideActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} catch (Exception e) {
			// If the guide cannot be started for any reason, the user is sent to SceneActivity
			// instead.
			SceneActivity.start(context, null);
		}
	}

	/**
	 * Each page inflates the same item layout and sets only a different drawable, so adding or
	 * removing a page is one block. Both exceptions and Errors are caught and printed, so a
	 * failure partway keeps the pages already added and the activity keeps running.
	 */
	private void loadGuidePages() {
		try {

			View page1 = View.inflate(this, R.layout.login_guide_item, null);
			((ImageView) page1.findViewById(R.id.login_guide_iv))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.login_with_guide_1));
			pageScroll.addView(page1);

			View page2 = View.inflate(this, R.layout.login_guide_item, null);
			((ImageView) page2.findViewById(R.id.login_guide_iv))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.login_with_guide_2));
			pageScroll.addView(page2);

			View page3 = View.inflate(this, R.layout.login_guide_item, null);
			((ImageView) page3.findViewById(R.id.login_guide_iv))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.login_with_guide_3));
			pageScroll.addView(page3);

			View page4 = View.inflate(this, R.layout.login_guide_item, null);
			((ImageView) page4.findViewById(R.id.login_guide_iv))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.login_with_guide_4));
			pageScroll.addView(page4);

			View page5 = View.inflate(this, R.layout.login_guide_item, null);
			((ImageView) page5.findViewById(R.id.login_guide_iv))
					.setImageDrawable(getResources().getDrawable(
							R.drawable.login_with_guide_5));
			pageScroll.addView(page5);

			// Starts on the first page after all pages are added.
			pageScroll.setCurrentScreenIndex(0);

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	@Override
	protected View getRootView() {
		return findViewById(R.id.helpx_root);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.guide);

		// pageScroll must be assigned before loadGuidePages, which adds its pages to it.
		pageScroll = (ScrollViewGroup) findViewById(R.id.login_guide_scroll);

		loadGuidePages();
		pageControl = (PageControlView) findViewById(R.id.login_guide_nav);
		pageControl.bindScrollView(this.pageScroll);
		pageScroll.setOnScreenChangeListener(new GuideScreenListener(this));
		pageScroll.setOnTouchListener(this);

		enterButton = (Button) findViewById(R.id.login_guide_btn);

	}

	@Override
	public void onSetupComplete() {
		// The default of true makes a missing key count as a first run.
		boolean isFirstRun = (Boolean) PreferenceManager.get(
				PreferenceKeys.KEY_FIRST_RUN, true);
		if (isFirstRun) {
			PreferenceManager.put(PreferenceKeys.KEY_FIRST_RUN, false);
		} else {
			// On later runs the guide is skipped, and finish() removes it from the back stack.
			SceneActivity.start(this, null);
			this.finish();
		}
	}

	@Override
	protected int getLayoutId() {
		// Returns 0; the layout is set in initViews with setContentView instead.
		return 0;
	}

	@Override
	protected void trackResume() {
		if (AppSession.isLoggedIn()) {
			LogUtils.debug("带导航的登录界面", "myResume();");
		}
	}

	public void loginGuideHolder(View clickedView) {
		this.enterButton
				.setBackgroundResource(R.drawable.welcome_jumpbtn_1);
		this.trackEvent("UI", "欢迎页面", "点击立即听歌", 0L);
		SceneActivity.start(this, null);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Leaving out super.onBackPressed() makes the back key do nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		NavState.state = 17;

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		// Positive offset means the finger has moved right since ACTION_DOWN. On ACTION_DOWN,
		// touchStartX is still 0 from the last ACTION_UP, so offset equals x and the down event is
		// forwarded whenever x > 0.
		int offset = x - touchStartX;
		// Example on the last page: start at x=300, move to x=250, offset=-50, so the detector is
		// skipped and the view cannot scroll past the end; moving to x=350 gives +50 and is
		// forwarded.
		if (!pageScroll.isAtLastScreen() || offset > 0) {
			pageScroll.gestureDetector.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			if (offset < -5 && pageScroll.isAtLastScreen()) { // 更新标志位

				touchMoved = true;
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			// If the gesture detector did not register a fling, the view settles on the nearest
			// page; the flag is then reset for the next gesture.
			if (!pageScroll.flung) {
				pageScroll.snapToDestination();
			}
			pageScroll.flung = false;
			touchStartX = 0;
			touchMoved = false;
			break;

		default:
			break;
		}

		// Returning true consumes every event, so the scroll group gets touches only through this
		// method.
		return true;
	}

}
