/*
 * Adds a second source to the base detail load. Without SELECT_SONGDEX_INDEX it loads like the
 * base class. With it, the list comes from CleanupManager and is posted to songdexListHandler. Its
 * own handlers take over both the list message and the load result.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.valvodor.mobile.scene.manager.playlist.SongdexResult;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.CleanupManager;
import com.valvodor.mobile.scene.util.SceneUtil;

import java.util.List;

/**
 * The detail opened from the player: one songdex loaded by id, or the recorded songdex list at an
 * index.
 */
public class SongdexSingleDetailActivity extends SongdexDetailActivity {
    {
        // Runs after the base class's field initializer, so every message sent to
        // songdexListHandler reaches SingleDetailListHandler.
        songdexListHandler = new SingleDetailListHandler(this);
    }

    final Handler singleLoadHandler = new SingleDetailLoadHandler(this);

    public static void launch(Activity activity, Songdex songdex, boolean autoPlay) {
        activity.startActivity(new Intent(activity, SongdexSingleDetailActivity.class)
                .putExtra("INTENT_SONGDEX", songdex).putExtra("AUTO_PLAY", autoPlay));
    }

    public static void launchAtIndex(Activity activity, int index, Activity host, boolean autoPlay) {
        activity.startActivity(new Intent(activity, SongdexSingleDetailActivity.class)
                .putExtra("SELECT_SONGDEX_INDEX", index).putExtra("AUTO_PLAY", autoPlay));
        SceneUtil.pushLeftTransition(host);
    }

    @Override
    void load() {
        // Set before either path, so this screen's pager always holds mode 2.
        viewPager.pageMode = 2;
        if (startIndex < 0) {
            super.load();
            return;
        }
        List<Songdex> list = CleanupManager.getInstance().getSongdexList();
        if (list == null || list.isEmpty()) {
            // A missing or empty list is sent with a different what value, one that the base
            // class's handler ignores.
            songdexListHandler.sendEmptyMessage(2014102802);
        } else {
            songdexListHandler.obtainMessage(2014102801, list).sendToTarget();
        }
    }

    @Override
    void onLoaded(SongdexResult result, long time) {
        // Unlike the base class, the result itself is the message obj, and loadResult and loadTime
        // are not set.
        singleLoadHandler.obtainMessage(0, autoPlay ? 1 : 0, 0, result).sendToTarget();
    }

    void onLoadFailed(long songdexId, long sceneId, boolean offline) {
        // The offline flag is not used; the base failure handling runs.
        onLoadFailed(songdexId, sceneId);
    }
}
