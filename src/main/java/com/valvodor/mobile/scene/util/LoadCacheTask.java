/*
 * Computes the cache size on a background thread and posts it, formatted in megabytes, to the
 * handler on the UI thread.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.valvodor.mobile.scene.util.device.StorageHelper;

import java.util.Locale;

/**
 * Measures the cached data and hands the size text ("12.5M") to the handler as MSG_CACHE_SIZE.
 */
public class LoadCacheTask extends AsyncTask<Void, Void, String> {
    public static final int MSG_CACHE_SIZE = 0;
    private final Handler handler;

    public LoadCacheTask(Context context, Handler handler) {
        this.handler = handler;
    }

    @Override
    protected String doInBackground(Void... params) {
        long bytes = StorageHelper.getInstance().getCacheSize();
        // Divides the bytes by 1048576 and keeps one decimal. The US locale keeps the separator a
        // dot, so 13107200 bytes gives "12.5M".
        return String.format(Locale.US, "%.1fM", bytes / (1024.0 * 1024.0));
    }

    @Override
    protected void onPostExecute(String size) {
        if (handler != null) {
            // The size string travels as the message's obj, with what set to MSG_CACHE_SIZE.
            handler.obtainMessage(MSG_CACHE_SIZE, size).sendToTarget();
        }
    }
}
