/*
 * Runs CacheSettings.clearAllData on a background thread, then sends an empty message to the
 * handler on the UI thread.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

/**
 * Clears all cached data off the UI thread, then sends MSG_CLEARED to the handler.
 */
public class ClearCacheTask extends AsyncTask<Void, Void, Void> {
    /**
     * The what value of the empty message sent once clearing ends.
     */
    public static final int MSG_CLEARED = 2;
    private final Context context;
    private final Handler handler;

    public ClearCacheTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected Void doInBackground(Void... params) {
        CacheSettings.clearAllData(context);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // onPostExecute runs on the UI thread and is skipped if the task was cancelled, so no
        // message follows a cancel.
        if (handler != null) {
            handler.sendEmptyMessage(MSG_CLEARED);
        }
    }
}
