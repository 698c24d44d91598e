/*
 * Builds the scene grid screen: a scroll view with a hot-feed pager, rows of three scene buttons
 * and a floating player button, under a title bar that changes color on scroll. onScenesLoaded
 * rebuilds the rows, keeping only scenes with icon info, and records the bound buttons in
 * sceneButtons for refreshPlayingState. Tapping a scene enters it through AppSession and
 * SongdexSession and opens the songdex detail screen. If no scene service is bound, LaunchActivity
 * is relaunched instead. Pager auto-scroll runs between onResume and onPause.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import logging.Logger;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.activity.LaunchActivity;
import com.valvodor.mobile.scene.activity.NotPlayingActivity;
import com.valvodor.mobile.scene.activity.scenelist.SceneListFragmentBase;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.constant.SceneType;
import com.valvodor.mobile.scene.data.dao.SceneSongStore;
import com.valvodor.mobile.scene.manager.scene.SceneManager;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.util.CacheUtils;
import com.valvodor.mobile.scene.util.EventTracker;
import com.valvodor.mobile.scene.util.LogUtils;
import com.valvodor.mobile.scene.util.NavState;
import com.valvodor.mobile.scene.util.network.NetworkUtil;
import com.valvodor.mobile.session.AppSession;
import com.valvodor.mobile.session.SongdexSession;

import java.util.ArrayList;
import java.util.List;

public class SceneActivityFragment extends SceneListFragmentBase {

    private View rootView;

    private SceneActivityPlayerButton playerButton = null;

    private LinearLayout contentLayout;

    private View titleBar = null;

    /**
     * Last offset passed to updateTitleBarColor, compared with the next one to detect a crossing.
     */
    private int scrollY = 0;

    /**
     * Color threshold, left at 0 until a call finds the views measured.
     */
    private int hotfeedHeight = 0;

    private SceneActivityHotfeedPager hotfeedPager;

    /**
     * Cleared by onScenesLoaded and handed to each row's bindScenes; refreshPlayingState reads it.
     */
    private ArrayList sceneButtons = new ArrayList();

    public SceneActivityFragment() {
        super();
        sceneType = SceneType.SCENE_TYPE_SCENE;
    }

    /**
     * The threshold is the scroll offset at which the pager sits behind the title bar; e.g.
     * container 400 and title bar 60 give 340. It is recomputed while below 1, before layout has
     * measured the views. Only crossing the threshold changes the color: down past 340 gives solid
     * #00df8c, back above gives translucent #32000000; y equal to 340 changes nothing, and moving on
     * from 340 counts as crossing.
     */
    void updateTitleBarColor(final int y) {
        if (hotfeedHeight < 1) {
            hotfeedHeight = rootView.findViewById(R.id.sceneactivity_hotfeed_container).getHeight();
            hotfeedHeight -= titleBar.getHeight();
        }

        if (scrollY <= hotfeedHeight && y > hotfeedHeight) {
            titleBar.setBackgroundColor(Color.parseColor("#00df8c"));

        } else if (scrollY >= hotfeedHeight && y < hotfeedHeight) {
            titleBar.setBackgroundColor(Color.parseColor("#32000000"));
        }

        scrollY = y;
    }

    void onSceneButtonClicked(View view) {
        if (view instanceof SceneButton) {

            Scene scene = ((SceneButton) view).getScene();

            FragmentActivity activity = getSideBarActivity();
            // The side-bar activity is preferred, with getActivity as the fallback when it is
            // null.
            if (activity == null) {
                activity = getActivity();
            }
            if (scene != null) {

                CacheUtils.onSceneSelected(activity, scene.name);

                // 检查网络
                if (!NetworkUtil.isConnected()) {
                    // Offline, a scene is entered only when SceneSongStore holds songs for its id;
                    // otherwise a network warning is shown and the method returns.
                    ArrayList songs = SceneSongStore.getInstance()
                            .getSongs(scene.id);
                    if (songs == null || songs.size() == 0) {
                        ToastHelper.makeWarning(R.string.network_require).show();
                        return;
                    }
                }

                AppSession.channelPlaying = false;

                if (AppSession.sceneService != null) {
                    // With no current scene, the scene is entered as new, which reinitialises the
                    // session and resets SongdexSession; otherwise it is switched in without that
                    // reset.
                    if (AppSession.currentScene == null) {
                        AppSession.channelActive = false;
                        enterScene(true, scene);
                        playerButton.setLogo(scene.iconOn);

                    } else {
                        enterScene(false, scene);
                    }

                    // An identity comparison: the logo updates here only when the session's
                    // current scene is this same object after enterScene.
                    if (scene == AppSession.currentScene) {
                        playerButton.setLogo(scene.iconOn);
                    }

                } else {
                    // Without a bound scene service, the tab state is reset and LaunchActivity is
                    // started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
                    NavState.currentTab = -1;
                    Intent intent = new Intent(getHostActivity(), LaunchActivity.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    SceneApp.getInstance().startActivity(intent);
                }
            }
        }
    }

    void addEndOfListView(LinearLayout layout) {
        // The footer's height is the player button's height at call time, which is 0 if the button
        // has not been laid out yet.
        View buttonView = rootView.findViewById(R.id.btnPlayerRightBottom);
        int buttonHeight = buttonView.getHeight();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, buttonHeight);
        TextView textView = new TextView(getSideBarActivity());
        textView.setText("已经到达底部");
        textView.setLayoutParams(layoutParams);
        textView.setPadding(0, 10, 0, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.color.scene_background_color);

        layout.addView(textView);

        layout.requestLayout();
        layout.invalidate();	
    }

    @Override
    protected void onScenesLoaded(List scenes) { 

        // A null or empty list leaves the current rows as they are.
        if (scenes == null || scenes.size() < 1) {
             return;
        }
        
        SceneIconInfo.loadIcons();

        SceneClickListener sceneClickListener = new SceneClickListener(this); 
        SceneLongClickListener sceneLongClickListener = new SceneLongClickListener(this); 

        LinearLayout contentLayout = (LinearLayout) rootView
                .findViewById(R.id.sceneactivity_content);
        if (contentLayout != null) {
            LayoutInflater inflater = getSideBarActivity().getLayoutInflater();

            // Scenes go three to a row, and a scene without SceneIconInfo takes no slot. E.g.
            // scenes a to g with c lacking an icon give rows [a,b,d] and [e,f,g]; four scenes with
            // icons give [a,b,c] and [d,null,null].
            int sceneLength = 3;
            int sceneCount = scenes.size();

            // Keeps the first child and removes the rows added by the previous load, and forgets
            // their buttons.
            int removeCount = contentLayout.getChildCount() - 1;
            if (removeCount > 0) {
                contentLayout.removeViewsInLayout(1, removeCount);
            }
            sceneButtons.clear();

            int sceneIndex = 0;

            while (sceneIndex < sceneCount) {
                SceneActivitySceneLine sceneLine = (SceneActivitySceneLine) inflater.inflate(
                        R.layout.scene_activity_scene_line, null);
                Scene[] showScene = new Scene[sceneLength];
                int showIndex = 0;
                while (showIndex < sceneLength && sceneIndex < sceneCount) {
                    Scene sceneTemp = (Scene) scenes.get(sceneIndex);
                    // The icon resources are copied onto the Scene, where the button and the
                    // player logo read them.
                    SceneIconInfo sceneIconInfo = SceneIconInfo.removeIcon(sceneTemp.id);
                    if (sceneIconInfo != null) {
                        // 没有图标信息的场景不显示
                        showScene[showIndex] = sceneTemp;
                        sceneTemp.iconNormal = sceneIconInfo.normalRes;
                        sceneTemp.iconOn = sceneIconInfo.selectedRes;
                        showIndex++;
                    }
                    sceneIndex++;
                }
                sceneLine.bindScenes(sceneLongClickListener, sceneClickListener, showScene,
                        sceneButtons);

                for (int i = showScene.length - 1; i > -1; i--) { 
                    showScene[i] = null;
                }

                contentLayout.addView(sceneLine);
            }
  
            // The end-of-list footer is added after the player button's layout, and only when the
            // button count is a multiple of three, zero included; e.g. 6 buttons add it and 7 do
            // not.
            if (sceneButtons.size() % sceneLength == 0) {
                View buttonView = rootView.findViewById(R.id.btnPlayerRightBottom);
                ViewTreeObserver v = buttonView.getViewTreeObserver();
                ViewTreeObserver.OnGlobalLayoutListener listener =
                        new BottomSpacerLayoutListener(this, buttonView, contentLayout);
                v.addOnGlobalLayoutListener(listener);
            }

            SceneIconInfo.clearIcons();
            // The rows were rebuilt, so the player logo is checked against the new buttons.
            refreshPlayingState();
        }
    }

    private void enterScene(boolean newScene, Scene scene) {

        if (scene == null) {
            scene = SceneManager.getDefaultScene(); 
        }

        // Only a new scene reinitialises the session and resets SongdexSession; switchScene and
        // refresh run in both cases.
        if (newScene) { 
            AppSession.initScene(scene);
            SongdexSession.reset();
        }

        AppSession.switchScene(scene);
        SongdexSession.refresh();
 
        if (AppSession.isDebug()) {
            LogUtils.debug("SceneActivityFragment", String.format("正在转到场景: %s...",
                    scene.name));
        }

        // The detail screen opens from the side-bar activity, or from the host activity if that is
        // null; with neither, the session is still switched but nothing opens.
        Activity activity = getSideBarActivity();
        if (activity == null) {
            activity = getHostActivity();
        }

        if (activity != null) {
            SongdexDetailActivity.open(activity, newScene, activity);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getSideBarActivity().setTitleText(R.string.app_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
 
        rootView = inflater.inflate(R.layout.scene_activity_fragment, container, false);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.sceneactivity_content);

        hotfeedPager = (SceneActivityHotfeedPager) contentLayout
                .findViewById(R.id.sceneactivity_viewPager);
        hotfeedPager.bindView(contentLayout, this.getChildFragmentManager());

        playerButton = (SceneActivityPlayerButton) rootView
                .findViewById(R.id.btnPlayerRightBottom);
        playerButton.setOnClickListener(new PlayerButtonClickListener(this)); 
        titleBar = rootView.findViewById(R.id.sceneactivity_titlebar);
 
        SceneActivityScrollView scrollView = (SceneActivityScrollView) rootView
                .findViewById(R.id.sceneactivity_scrollview);
        scrollView.setOnScrollListener(new ContentScrollListener(this));

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        hotfeedPager.autoScrollEnabled = false;
        hotfeedPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        hotfeedPager.autoScrollEnabled = true;
        hotfeedPager.startAutoScroll();

        refreshPlayingState(); 
        // After refreshPlayingState, an active channel replaces the logo with the channel icon.
        if (AppSession.channelPlaying) {
            if (AppSession.channelActive) {
                playerButton.setLogo(R.drawable.sa_sb_channel);
            }
        }

    }

    public void reload() {
        loadScenes();
    }

    /**
     * With a channel playing, every button is cleared of the playing mark and the logo is left
     * alone. Otherwise the logo becomes the current scene's selected icon if any button's scene id
     * matches. No button is marked playing here.
     */
    private void refreshPlayingState() {
        int buttonCount = sceneButtons.size();
        if (AppSession.channelPlaying) {
            for (int i = 0; i < buttonCount; i++) {
                ((SceneButton) sceneButtons.get(i)).setPlayingScene(false);
            }
            return;
        }
        if (AppSession.currentScene != null) {
            for (int i = 0; i < buttonCount; i++) {
                SceneButton sceneButton = (SceneButton) sceneButtons.get(i);
                if (sceneButton.getScene().id == AppSession.currentScene.id) {
                    Logger.log("sceneButton.getScene() name:"
                            + sceneButton.getScene().name + "  " + AppSession.currentScene.name);
                    playerButton.setLogo(AppSession.currentScene.iconOn);
                    break;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    void onPlayerClicked(final View view) {
        // Playing or paused both open the player; any other state opens NotPlayingActivity, and
        // the click event is tracked in every case.
        if (AppSession.isPlaying()) {
            getSideBarActivity().openPlayer();
        } else if (AppSession.isPaused()) {
            getSideBarActivity().openPlayer();
        } else {
            NotPlayingActivity.start(getActivity());
        }
        EventTracker.onEvent(getSideBarActivity(), "BA_SCENE_PLAYER_CLICK");
    }

}
