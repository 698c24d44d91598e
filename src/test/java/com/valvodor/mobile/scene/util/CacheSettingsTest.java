/*
 * Checks that CacheSettings.loadCacheAsync reports the combined size of the song and lyric
 * directories and that clearCacheAsync deletes their files. Results come back as Handler messages
 * on the main looper, so each call is followed by idling that looper before its result is checked.
 */
package com.valvodor.mobile.scene.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valvodor.mobile.scene.util.device.StorageHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The settings screen's cache size and clearing (CacheSettings.loadCacheAsync / clearCacheAsync). */
@RunWith(RobolectricTestRunner.class)
public class CacheSettingsTest {
    /**
     * Results in arrival order: the size text for a size message, otherwise the message's what
     * code.
     */
    private final List<Object> received = new ArrayList<Object>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(msg.what == LoadCacheTask.MSG_CACHE_SIZE ? msg.obj : msg.what);
        }
    };

    @After
    public void tearDown() {
        // Undoes the inline executor so later tests run AsyncTask as usual.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void sizeCountsSongsAndLyricsAndClearingEmptiesThem() throws Exception {
        // Runs each AsyncTask body inline on the calling thread, so its message is already queued
        // when the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        File song = new File(StorageHelper.getInstance().getSongDir(), "1.mp3");
        FileOutputStream out = new FileOutputStream(song);
        // One MiB of song data is reported as "1.0M"; the empty lyric file adds nothing.
        out.write(new byte[1024 * 1024]);
        out.close();
        File lyric = new File(StorageHelper.getInstance().getLyricDir(), "7");
        new FileOutputStream(lyric).close();

        CacheSettings.loadCacheAsync(handler, context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.0M", received.get(0));

        CacheSettings.clearCacheAsync(handler, context);
        shadowOf(Looper.getMainLooper()).idle();
        // The second message is the cleared code, and both files are gone.
        assertEquals(ClearCacheTask.MSG_CLEARED, received.get(1));
        assertTrue(!song.exists() && !lyric.exists());

        CacheSettings.loadCacheAsync(handler, context);
        shadowOf(Looper.getMainLooper()).idle();
        // After clearing, the size is reported as "0.0M".
        assertEquals("0.0M", received.get(2));
    }
}
