/*
 * Template base for the app's activities. Its lifecycle methods call a fixed sequence of empty
 * protected hooks that subclasses override, and every receiver it registers is kept in one list
 * owned by the activity. It applies the stored day or night look in onPostCreate. The content-view
 * methods form a chain from getContentRootView to getRootView to getContentView, so a subclass
 * that overrides one of them changes which view the night layer covers. All title setters route to
 * setTitleText, which tolerates layouts without a header.
 */
package com.valvodor.mobile.scene.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.player.PlayerActivity;
import com.valvodor.mobile.scene.model.ReceiverBindInfo;
import com.valvodor.mobile.scene.util.CacheSettings;
import com.valvodor.mobile.scene.util.EventTracker;
import com.valvodor.mobile.scene.util.SceneUtil;

import java.util.ArrayList;

/**
 * Base of the app's screens. onCreate sets the layout (when getLayoutId() is not 0), runs the
 * setup hooks in order and registers the screen's receivers and the app's exit broadcast (which
 * finishes it); onDestroy unregisters them.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * ARGB colour: alpha 0x99 (153 of 255, about 60% opaque) over black.
     */
    private static final int NIGHT_MASK = 0x99000000;
    /**
     * Every receiver registered here goes into this list, so onDestroy can unregister exactly
     * those.
     */
    private final ArrayList<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        int layoutId = getLayoutId();
        // A 0 id means the subclass sets its own content, for example in onCreateContent. When the
        // layout is set here, the content exists before the hooks below run, so their findViewById
        // calls can find views.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // The hooks run in this fixed order, and initData gets the launching intent's extras,
        // which may be null.
        onCreateContent(savedInstanceState);
        initViews(savedInstanceState);
        initView(savedInstanceState);
        initData(getIntent().getExtras());
        onSetupData();
        onSetupComplete();
        afterInit();
        registerReceivers();
    }

    /**
     * The stored day/night mode goes on once the content fragment's views exist (after onStart),
     * on the same view that the day/night toggle changes.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (CacheSettings.isNightMode(getApplicationContext())) {
            applyNightMode();
        } else {
            applyDayMode();
        }
    }

    private void registerReceivers() {
        BroadcastReceiver exitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        // Every live BaseActivity registers this action, so a single broadcast of it finishes them
        // all.
        registerReceiver(exitReceiver, new IntentFilter(getPackageName() + ".ExitListenerReceiver"));
        receivers.add(exitReceiver);
        ArrayList infos = createReceiverBindInfos();
        // null, the default, means the subclass has no receivers of its own.
        if (infos == null) {
            return;
        }
        for (Object o : infos) {
            // The list is raw, so an element that is not a ReceiverBindInfo throws
            // ClassCastException here.
            ReceiverBindInfo info = (ReceiverBindInfo) o;
            registerReceiver(info.receiver, new IntentFilter(info.action));
            receivers.add(info.receiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackResume();
        refreshNotifyBadge();
    }

    @Override
    protected void onDestroy() {
        for (BroadcastReceiver receiver : receivers) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered. Catching per receiver lets the loop go on and unregister the rest.
                unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
        receivers.clear();
        cancelLoginTask();
        dismissProgressDialog();
        // The cleanup hooks run before super.onDestroy.
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 0 means no menu, and the call falls back to the platform default.
        if (getMenuResId() != 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getMenuResId() {
        return 0;
    }

    protected ArrayList createReceiverBindInfos() {
        return null;
    }

    protected View getContentView() {
        return null;
    }

    protected View getRootView() {
        return getContentView();
    }

    public View getContentRootView() {
        return getRootView();
    }

    protected void configureWindow() {
    }

    protected void onCreateContent(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData(Bundle bundle) {
    }

    protected void onSetupData() {
    }

    protected void onSetupComplete() {
    }

    protected void afterInit() {
    }

    protected void trackResume() {
    }

    protected void refreshNotifyBadge() {
    }

    protected void cancelLoginTask() {
    }

    protected void dismissProgressDialog() {
    }

    private View nightModeTarget() {
        View view = getContentRootView();
        // Falls back to the window's content frame when no subclass supplies a root view.
        return view != null ? view : findViewById(android.R.id.content);
    }

    /**
     * Night mode dims the screen with a dark layer over its content.
     */
    protected void applyNightMode() {
        View view = nightModeTarget();
        if (view != null) {
            view.setForeground(new ColorDrawable(NIGHT_MASK));
        }
    }

    protected void applyDayMode() {
        View view = nightModeTarget();
        if (view != null) {
            // Clearing the foreground removes the night layer.
            view.setForeground(null);
        }
    }

    public void setTitleText(String title) {
        TextView titleView = (TextView) findViewById(R.id.general_header_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    protected void setTitleRes(int resId) {
        setTitleText(resId);
    }

    protected void setHeaderTitle(int resId) {
        setTitleText(resId);
    }

    protected void setHeaderTitle(String title) {
        setTitleText(title);
    }

    public void openPlayer() {
        startActivity(new Intent(this, PlayerActivity.class));
    }

    protected boolean isLoggedIn() {
        return SceneUtil.isLoggedIn();
    }

    protected void trackEvent(String category, String action, String label, long value) {
        // Joins category, action and label with underscores; for example, "share", "click" and
        // "qzone" give the event id "share_click_qzone".
        EventTracker.onEvent(this, category + "_" + action + "_" + label);
    }
}
