/*
 * initData reads the intent, shows the guide hint until it is tapped and calls load. load fetches
 * in the background and passes the result to onLoaded. onLoaded stores the result and posts the
 * load time to loadHandler. showSongdexList then builds the pager from a list.
 * SongdexSingleDetailActivity overrides load and onLoaded and replaces songdexListHandler.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.base.BaseActivity;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.api.SongdexApi;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.manager.playlist.SongdexResult;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.AsyncUtil;
import com.valvodor.mobile.scene.util.CacheSettings;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.network.NetworkUtil;
import com.valvodor.mobile.session.AppSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a songdex (or, without one, the current scene's songdex) with its related songdexes,
 * prepares it for playback and pages through the list, one SongdexDetailActivityFragment each.
 */
public class SongdexDetailActivity extends BaseActivity {
    /**
     * Kept on the activity because the message posted in onLoaded carries only the auto-play flag
     * and the time, not the result.
     */
    SongdexResult loadResult;
    /**
     * Start time of the latest load; each load overwrites it, and the same value travels with that
     * load's message.
     */
    long loadTime;
    final Handler loadHandler = new SongdexDetailLoadHandler(this);
    /**
     * Not final, because SongdexSingleDetailActivity replaces it from its instance initializer,
     * which runs after this initializer.
     */
    Handler songdexListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only this what value builds the pager; every other message is ignored here.
            if (msg.what == 2014102801) {
                showSongdexList((List<Songdex>) msg.obj, -1);
            }
        }
    };
    Songdex songdex;
    ArrayList<Songdex> songdexList = new ArrayList<Songdex>();
    SongdexDetailActivityViewPager viewPager;
    /**
     * Comes from the AUTO_PLAY extra and is sent on as arg1 of the load message, 1 or 0.
     */
    boolean autoPlay;
    /**
     * -1 means that no index was requested.
     */
    int startIndex;

    public static void start(Context context, Songdex songdex, boolean autoPlay) {
        // Defaults newTask to true so the screen can be started from any Context.
        start(context, songdex, autoPlay, true);
    }

    /**
     * newTask lets a context that is not an Activity start the screen.
     */
    public static void start(Context context, Songdex songdex, boolean autoPlay, boolean newTask) {
        Intent intent = new Intent(context, SongdexDetailActivity.class);
        if (newTask) {
            // Android refuses startActivity from a non-Activity context unless this flag is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("INTENT_SONGDEX", songdex);
        intent.putExtra("AUTO_PLAY", autoPlay);
        context.startActivity(intent);
    }

    /**
     * Opens the current scene's songdex; a newly chosen scene starts playing.
     */
    public static void open(Activity activity, boolean newScene, Activity host) {
        // A null songdex makes load fetch the current scene's songdex; newScene becomes the
        // auto-play flag.
        start(activity, null, newScene, false);
        // The transition is applied to host, which may differ from the starting activity.
        SceneUtil.pushLeftTransition(host);
    }

    static String userId() {
        User user = AppSession.getCurrentUser();
        // Null when no user is signed in, and the API calls then receive null.
        return user == null ? null : user.userId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.songdex_detail;
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.songdex_detail_root);
    }

    @Override
    protected void initData(Bundle bundle) {
        viewPager = (SongdexDetailActivityViewPager) findViewById(R.id.songdexdetail_viewPager);
        // Mode 1 here; SongdexSingleDetailActivity sets 2 in its own load.
        viewPager.pageMode = 1;
        autoPlay = getIntent().getBooleanExtra("AUTO_PLAY", false);
        // -1 when the extra is absent, which showSongdexList treats as no index.
        startIndex = getIntent().getIntExtra("SELECT_SONGDEX_INDEX", -1);
        // The hint stays visible until it is tapped; the tap hides it and records it in
        // CacheSettings.
        if (CacheSettings.needHintSongDexGuide(this)) {
            View hint = findViewById(R.id.songdex_guide_hint);
            hint.setVisibility(View.VISIBLE);
            hint.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    CacheSettings.markSongDexGuideShown(SongdexDetailActivity.this);
                }
            });
        }
        // Called last, after viewPager and startIndex are set, because the subclass's load reads
        // both.
        load();
    }

    void load() {
        final Songdex target = getIntent().getParcelableExtra("INTENT_SONGDEX");
        final long time = System.currentTimeMillis();
        // The same value is captured as time, so it reaches onLoaded together with this load's
        // result.
        loadTime = time;
        AsyncUtil.execute(new AsyncTask<Object, Object, SongdexResult>() {
            protected SongdexResult doInBackground(Object... params) {
                // A songdex in the intent is loaded by its id. Otherwise the current scene's
                // songdex is loaded, or nothing when no scene is set.
                Map map = target != null ? SongdexApi.getSongdex(target.id, userId())
                        : AppSession.currentScene == null ? null : SceneApi.getSceneSongdex(AppSession.currentScene.id, userId());
                // A null map becomes a null result, which is how failure reaches onLoaded.
                return map == null ? null : new SongdexResult((Songdex) map.get("songdex"), (List<Songdex>) map.get("songdex_list"));
            }

            protected void onPostExecute(SongdexResult result) {
                onLoaded(result, time);
            }
        });
    }

    void onLoaded(SongdexResult result, long time) {
        loadResult = result;
        // arg1 is 1 when auto-playing, arg2 is unused and obj is the load time.
        loadHandler.obtainMessage(0, autoPlay ? 1 : 0, 0, time).sendToTarget();
    }

    void initSongdex(Songdex songdex) {
        this.songdex = songdex;
    }

    void hideLoading() {
        findViewById(R.id.rl_loading).setVisibility(View.GONE);
    }

    /**
     * index < 0 selects the start index from the intent, else the loaded songdex, which is put
     * first when the list lacks it.
     */
    void showSongdexList(List<Songdex> list, int index) {
        hideLoading();
        // Copied so that later changes to the caller's list do not reach the pager.
        songdexList = new ArrayList<Songdex>(list);
        if (index < 0) {
            index = startIndex;
        }
        // Runs only while no index is known. Example: ids [5, 8, 9], loaded songdex 8 and index -1
        // give index 1, and the loop then stops.
        for (int i = 0; index < 0 && songdex != null && i < songdexList.size(); i++) {
            if (songdexList.get(i).id == songdex.id) {
                index = i;
            }
        }
        // If the index is still -1, the loaded songdex is inserted at position 0, and max(index,
        // 0) below selects it.
        if (index < 0 && songdex != null) {
            songdexList.add(0, songdex);
        }
        // The session gets its own copy of the list.
        AppSession.currentSongdexes = new ArrayList(songdexList);
        // A new adapter is made on every call; each page gets a new fragment built from the
        // songdexList entry at its position.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            public Fragment getItem(int position) {
                return SongdexDetailActivityFragment.newInstance(songdexList.get(position));
            }

            public int getCount() {
                return songdexList.size();
            }
        });
        viewPager.setCurrentItem(Math.max(index, 0));
    }

    void onRelatedListEmpty(boolean autoPlay) {
        // Index 0 skips both the lookup and the insertion, so the pager ends up empty.
        showSongdexList(new ArrayList<Songdex>(), 0);
    }

    /**
     * Offline, the offline songdexes are offered instead.
     */
    void onLoadFailed(long songdexId, long sceneId) {
        hideLoading();
        ToastHelper.show("获取数据失败");
        // CurrentSongdexListActivity is opened with FROM_WHERE 0 only when offline; the id
        // arguments are not used.
        if (!NetworkUtil.isConnected()) {
            startActivity(new Intent(this, CurrentSongdexListActivity.class).putExtra("FROM_WHERE", 0));
        }
        finish();
    }

    void openSongdexList() {
        // FROM_WHERE 1, with the pager's current position passed as SELECT_SONGDEX_INDEX.
        startActivity(new Intent(this, CurrentSongdexListActivity.class).putExtra("FROM_WHERE", 1)
                .putExtra("SELECT_SONGDEX_INDEX", viewPager.getCurrentItem()));
    }
}
