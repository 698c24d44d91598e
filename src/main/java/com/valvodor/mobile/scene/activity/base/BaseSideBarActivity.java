/*
 * Hosts a content fragment inside a drawer layout with a left sidebar menu, and drives a
 * sleep-style auto-stop countdown shown in that sidebar. onCreate binds the drawer views, swaps
 * whatever sits in main_content for the fragment from createContentFragment, wires the auto-stop
 * controls and fills the user header. onStart highlights the selected menu button and sets the
 * day/night label, onResume rebuilds the countdown from stored preferences and onPause cancels it.
 * Most menu handlers start another screen, finish the current one unless it is SceneActivity, then
 * close the drawer. Auto-stop state lives in two preferences: chosen minutes and end time in epoch
 * millis, with -1 meaning none.
 */
package com.valvodor.mobile.scene.activity.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.session.AppSession;
import com.valvodor.mobile.scene.activity.ChannelActivity;
import com.valvodor.mobile.scene.activity.HotFeedActivity;
import com.valvodor.mobile.scene.activity.NotifyListActivity;
import com.valvodor.mobile.scene.activity.login.LoginActivity;
import com.valvodor.mobile.scene.activity.offlineSongdex.UserOfflineSongdexActivity2_3;
import com.valvodor.mobile.scene.activity.profile.MyValvodorActivity;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.activity.setting.SettingActivity;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.prefs.PreferenceManager;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.receiver.AutoStopReceiver;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.util.CacheSettings;
import com.valvodor.mobile.scene.util.CacheUtils;
import com.valvodor.mobile.scene.util.CleanupManager;
import com.valvodor.mobile.scene.util.DialogUtils;
import com.valvodor.mobile.scene.util.ImageOptions;
import com.valvodor.mobile.scene.util.NavState;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

public abstract class BaseSideBarActivity extends BaseActivity {
	/**
	 * Menu button that onStart highlights; subclasses replace it and its drawable together through
	 * setSelectedButton.
	 */
	private int selectedButtonId = R.id.lsb_btn_scene;
	private int selectedButtonDrawable = R.drawable.lsb_btn_scene_selected;
	/**
	 * Per-instance flag: the first tap on the timer starts a countdown directly, and every later
	 * tap opens the minute chooser instead.
	 */
	private boolean autoStopFirstTap = true;	
	
	/*页面元素start*/
	private ImageView iv_user;
	private TextView tv_user;
	private ImageView iv_btn_close;
	private TextView tv_btn_close;
	private DrawerLayout mDrawerLayout;
	private View mLeftSiderbar;
	/**
	 * Countdown owned by this screen; restoreAutoStopTimer replaces it, while onPause and
	 * resetAutoStopViews cancel it.
	 */
	private CountDownTimer mTimer = null;
	/*页面元素end*/
	
	public BaseFragment currentFragment;
	/**
	 * Set by exitApp just before the activity finishes.
	 */
	public boolean quitting = false;
	
	protected void setSelectedButton(int viewId, int viewSelectedBg){
		selectedButtonId = viewId;
		selectedButtonDrawable = viewSelectedBg;
	}
	
	protected abstract BaseFragment createContentFragment();
	
	@Override
	protected int getLayoutId() {
		return R.layout.left_sidebar_base_activity_for4;
	}
	
	public void btnHotfeedClicked(View view) {
		// The check compares exact classes, so pressing the entry for the screen already shown
		// only closes the drawer.
		if(this.getClass() != HotFeedActivity.class) {
			CacheUtils.onHotfeedMenuClicked(getApplicationContext());
	    	HotFeedActivity.start(this);
			// SceneActivity stays alive under the new screen; any other menu screen finishes
			// itself so screens do not pile up.
			if (this.getClass() != SceneActivity.class) {
				this.finish();
			}
		}
		setDrawerOpen(false);
    }

	public void btnChannelClicked(View view) {
		if(this.getClass() != ChannelActivity.class) {
			CacheUtils.onChannelMenuClicked(getApplicationContext());
	    	ChannelActivity.start(this);
			if (this.getClass() != SceneActivity.class) {
				this.finish();
			}
		}
		setDrawerOpen(false);
    }
	
	public void btnSceneClicked(View view) {
		if(this.getClass() != SceneActivity.class) {
			CacheUtils.onSceneMenuClicked(getApplicationContext());
	    	SceneActivity.start(this, null);
		}
		setDrawerOpen(false);
    }
	
	/**
	 * When already logged in, this entry only closes the drawer.
	 */
	public void btnUserMsgClicked(View view) {
		if(!SceneUtil.isLoggedIn()) {
			CacheUtils.onUserMsgMenuClicked(getApplicationContext());
			LoginActivity.start(this, true);
		}
		setDrawerOpen(false);
    }
	
	public void btnMyprofileClicked(View view) {
		if(SceneUtil.isLoggedIn()){
			if(this.getClass() != MyValvodorActivity.class) {
				CacheUtils.onProfileMenuClicked(getApplicationContext());
				MyValvodorActivity.start(this);
				if (this.getClass() != SceneActivity.class) {
					this.finish();
				}
			}
		} else {
			LoginActivity.start(this, true);
		}
		setDrawerOpen(false);
    }
	
	public void btnNotificationClicked(View view) {
		if(SceneUtil.isLoggedIn()){	
			if(this.getClass() != NotifyListActivity.class) {
				CacheUtils.onNotificationMenuClicked(getApplicationContext());
				NotifyListActivity.start(this);
				if (this.getClass() != SceneActivity.class) {
					this.finish();
				}
			}	
		}else{
			// Logged-out users get a toast instead of the login screen, unlike the profile entry.
			ToastHelper.show(getResources().getString(R.string.you_havenot_logged_on));
		}
		setDrawerOpen(false);
    }
	
	public void btnSettingClicked(View view) {
		trackEvent("UI", "菜单", "设置", 0l);
		if(this.getClass() != SettingActivity.class) {
			CacheUtils.onSettingMenuClicked(getApplicationContext());
			SettingActivity.launch(this);
			if (this.getClass() != SceneActivity.class) {
				this.finish();
			}	
		}
		setDrawerOpen(false);
    }
	
	public void btnCacheClicked(View view) {
		if(this.getClass() != UserOfflineSongdexActivity2_3.class) {
			CacheUtils.onCacheMenuClicked(getApplicationContext());
	    	UserOfflineSongdexActivity2_3.start(this);
			// The transition is applied right after the start call so it animates this launch.
			SceneUtil.pushLeftTransition(this);
			if(this.getClass() != SceneActivity.class) {
				this.finish();
			}
		}
		setDrawerOpen(false);
    }
	
	/**
	 * Flips the stored night flag, applies the matching theme, then updates the menu label and
	 * icon to the new state.
	 */
	public void btnCloseClicked(View view) {
		CacheUtils.onDayNightMenuClicked(getApplicationContext());
		if(!CacheSettings.isNightMode(getApplicationContext())) {
			CacheSettings.setNightMode(getApplicationContext(),true);
			applyNightMode();
		}else{
			CacheSettings.setNightMode(getApplicationContext(),false);
			applyDayMode();
		}
		refreshDayNightMode();
	}
	
	public void btnCloseMenu(View view) {
		setDrawerOpen(false);
	}
	
	/**
	 * Views are looked up on every call because this runs from onCreate and on each drawer open;
	 * it also caches the day/night views used by refreshDayNightMode. Without a session user the
	 * default icon and text are shown.
	 */
	public void loadUserInfo(){
		User currentUser = AppSession.getCurrentUser();
		tv_user = (TextView)findViewById(R.id.tv_user);
		tv_btn_close = (TextView)findViewById(R.id.tv_btn_close);
		iv_btn_close=(ImageView) findViewById(R.id.iv_btn_close);
		iv_user = (ImageView)findViewById(R.id.iv_user);
		if(currentUser != null){
			ImageLoader.getInstance().displayImage(currentUser.normalHead, iv_user, 
					ImageOptions.getDisplayOptions(), new AvatarLoadingListener(this), new AvatarProgressListener(this));
			tv_user.setText(currentUser.name);				
		}
		else{
			iv_user.setImageResource(R.drawable.menu_user);
			tv_user.setText(getResources().getString(R.string.menu_usermsg));
		}
	}
	
	@Override
	protected void refreshNotifyBadge() {
		// The notification entry is visible only while logged in; no count is read here.
		View notifyView = findViewById(R.id.lsb_btn_notify);
		if(SceneUtil.isLoggedIn()){
			notifyView.setVisibility(View.VISIBLE);
		}else{
			notifyView.setVisibility(View.GONE);
		}
	}
	
	private void refreshDayNightMode() {
		// Does nothing until loadUserInfo has looked up these views.
		if(tv_btn_close != null && iv_btn_close != null){
			if(CacheSettings.isNightMode(getApplicationContext())) {
				tv_btn_close.setText("夜间模式");
				iv_btn_close.setImageResource(R.drawable.night_mode);
			} else {
				tv_btn_close.setText("日间模式");
				iv_btn_close.setImageResource(R.drawable.day_mode);
			}
		}
	}
	
	public void bindDrawerViews() {
		mDrawerLayout = (DrawerLayout)findViewById(R.id.main_layout);
		mLeftSiderbar = findViewById(R.id.left_sidebar); 
	}
	
	/**
	 * Cleans shared caches and the song store, marks quitting, resets navigation state, then lets
	 * SceneUtil exit before finishing.
	 */
	public void exitApp(){
		CleanupManager.getInstance().cleanup();
		SongStore.getInstance().release();
		quitting = true;
		NavState.reset();
		SceneUtil.exitApp(this);
		finish();
	}
	
	protected void confirmQuit() {
		String title = getResources().getString(R.string.app_name);
		String message = getResources().getString(R.string.sa_confirm_quit_valvodor_scene);
		
		AlertDialog.Builder builder = DialogUtils.createAlertDialogBuilder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton(R.string.ok, new QuitConfirmListener(this));
		builder.setNegativeButton(R.string.cancel, new QuitCancelListener(this));
		// A failure while showing is printed and the dialog is simply not shown.
		try {
			builder.create().show();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		refreshSelectedButton();
		setupMenuButton();
	}
	
	private void setupMenuButton() {
		ImageButton btnMenuLeftTop = (ImageButton)findViewById(R.id.btnMenuLeftTop);
		if (btnMenuLeftTop != null) {
			btnMenuLeftTop.setOnClickListener(new MenuButtonListener(this));
		}
	}

	void setDrawerOpen(boolean open) {
		// No-op before bindDrawerViews has run or if the layout lacks these ids.
		if (mDrawerLayout == null || mLeftSiderbar == null) return;
		
		if (open) {
			// The header is reloaded on every open so it reflects a login or logout since the last
			// open.
			loadUserInfo();
			mDrawerLayout.openDrawer(mLeftSiderbar);
		}else{
			mDrawerLayout.closeDrawer(mLeftSiderbar);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first: it binds the drawer views that setDrawerOpen needs.
		switchContentFragment();
		setupAutoStopViews();
		loadUserInfo();		
		
	}
	
	private void switchContentFragment() {
		bindDrawerViews();
		
		FragmentManager fm = getSupportFragmentManager();
		BaseFragment fg = (BaseFragment)fm.findFragmentById(R.id.main_content);
		FragmentTransaction transaction = fm.beginTransaction();
		// A fragment restored into main_content after recreation is removed, so exactly one
		// content fragment is added per onCreate.
		if (fg != null) {
			transaction.remove(fg);
		}
		
		currentFragment = createContentFragment();
		transaction.add(R.id.main_content, currentFragment);
		transaction.commit();
	}
	
	private void refreshSelectedButton() {
		// The layout must contain selectedButtonId, since the lookup result is used without a null
		// check.
		View currentSelectedButton = findViewById(selectedButtonId);
		currentSelectedButton.setBackgroundColor(getResources().getColor(R.color.general_title_highlight_cc));	
		refreshDayNightMode();
	}
	
	private void setupAutoStopViews() {
		AutoStopClickListener l = new AutoStopClickListener(this);
		TextView tvTimer = (TextView)findViewById(R.id.lsb_btn_auto_stop_text);
		
		// Icon and countdown text share one listener, so either tap counts.
		findViewById(R.id.lsb_btn_auto_stop_timer).setOnClickListener(l);
		tvTimer.setOnClickListener(l);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		restoreAutoStopTimer();
	}
	
	private void restoreAutoStopTimer() {
		long current = System.currentTimeMillis();
		// The stored values must be an Integer and a Long for these casts to succeed.
		long minutes = (Integer)PreferenceManager.get(PreferenceKeys.KEY_AUTO_STOP_MINUTES, 0);
		long time = (Long)PreferenceManager.get(PreferenceKeys.KEY_AUTO_STOP_TIME, -1l);
		
		// Example: 30 minutes chosen, resumed 12 minutes later, gives time - current = 1,080,000
		// ms, counted down in 1,000 ms ticks. An expired or absent end time resets the views
		// instead.
		if (minutes > 0 && time > current) {
			// Cancels the old countdown so two timers never write to the same text view.
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			
			findViewById(R.id.lsb_btn_auto_stop_timer).setVisibility(View.GONE);
			TextView tvTimer = ((TextView)findViewById(R.id.lsb_btn_auto_stop_text));
			tvTimer.setVisibility(View.VISIBLE);
			mTimer = new AutoStopCountDownTimer(this, time - current, 1000, tvTimer);
			mTimer.start();
		}else{
			resetAutoStopViews();
		}
	}
	
	public void btnAutoStopTimerClicked(View view) {
		final int minutes = (Integer)PreferenceManager.get(PreferenceKeys.KEY_AUTO_STOP_MINUTES, 0);
		if (!autoStopFirstTap){
			int[] values = getResources().getIntArray(R.array.auto_stop_minutes_value);
			
			int index = 0;
			// If the stored minutes match no entry, index stays 0 and the first item is
			// preselected.
			for (int i = values.length - 1; i > -1; --i) {
				if (minutes == values[i]) {
					index = i;
					break;
				}
			}
			
			AutoStopChoiceListener l = new AutoStopChoiceListener(this, values);
			
			AlertDialog.Builder builder = DialogUtils.createAlertDialogBuilder(this);
			try {
				builder.setSingleChoiceItems(R.array.auto_stop_minutes_txt, index, l).setTitle("定时停止").create().show();
			} catch(Exception e) {
				e.printStackTrace();
			}
			
		}else{
			// Nothing stored starts a 10-minute countdown; otherwise the stored minutes restart
			// counting from now.
			if (minutes == 0) {
				setAutoStopMinutes(10);
			}else{
				setAutoStopMinutes(minutes);
			}
			autoStopFirstTap = false;
		}
	}
	
	/**
	 * Example: 15 minutes at 10:00 stores an end time of 10:15 in millis and schedules the alarm
	 * for it. Zero or less cancels the alarm and clears the end time, so the restore below resets
	 * the views.
	 */
	void setAutoStopMinutes(int minutes) {
		PreferenceManager.put(PreferenceKeys.KEY_AUTO_STOP_MINUTES, minutes);
		
		if (minutes > 0) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, minutes);
			
			AutoStopReceiver.schedule(this, cal.getTimeInMillis());
			PreferenceManager.put(PreferenceKeys.KEY_AUTO_STOP_TIME, cal.getTimeInMillis());
		}else{
			AutoStopReceiver.cancel(this);
			PreferenceManager.put(PreferenceKeys.KEY_AUTO_STOP_TIME, -1);
		}
		
		restoreAutoStopTimer();
	}
	
	/**
	 * Splits "m:s" and zero-pads a one-digit seconds part; any text without exactly one colon
	 * yields an empty string.
	 */
	private String padSecondsText(String secondsText) {
		String[] array = secondsText.split(":");
		if (array != null && array.length == 2) {
			String last = array[array.length - 1];
			if (last.length() == 1) {
				last = "0" + last;
			}
			return array[0] + ":" + last;
		}
		
		return "";
	}
	
	/**
	 * Example: 65,000 ms formats as "1:5" (length 3) and becomes "1:05"; 600,000 ms gives "10:0"
	 * and becomes "10:00"; 1,230,000 ms gives "20:30" and is left as is.
	 */
	void showRemainingTime(long millisecond, TextView tv) {
		String text = String.format("%d:%d", millisecond / 60000l, millisecond / 1000l % 60l);
		if (text.length() < 5) {
			tv.setText(padSecondsText(text));
		}else{
			tv.setText(text);
		}
	}
	
	/**
	 * Clears only the end time; the chosen minutes stay stored so the next first tap reuses them.
	 */
	final void resetAutoStopViews() {
		PreferenceManager.put(PreferenceKeys.KEY_AUTO_STOP_TIME, -1);
		if (mTimer != null) {
			mTimer.cancel();
		}
		
		TextView tvTimer = (TextView)findViewById(R.id.lsb_btn_auto_stop_text);
		tvTimer.setVisibility(View.GONE);
		tvTimer.setText("");
		findViewById(R.id.lsb_btn_auto_stop_timer).setVisibility(View.VISIBLE);
	}
	
	/**
	 * The countdown stops with the screen; onResume starts it again from the stored end time.
	 */
	@Override
	protected void onPause() {
		// mTimer stays non-null here; restoreAutoStopTimer cancels and replaces it on resume.
		super.onPause();
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

}
