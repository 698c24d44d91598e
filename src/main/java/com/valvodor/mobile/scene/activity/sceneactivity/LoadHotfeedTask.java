/*
 * Fetches the hot feed on a background thread, then on the UI thread gives a non-empty result to
 * the pager and builds its pages; a null or empty result leaves the pager as it was.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.api.SceneApi;

import java.util.List;

class LoadHotfeedTask extends AsyncTask<Void, Void, List> {
    private final SceneActivityHotfeedPager pager;

    LoadHotfeedTask(SceneActivityHotfeedPager pager) {
        this.pager = pager;
    }

    @Override
    protected List doInBackground(Void... params) {
        return SceneApi.getHotfeed();
    }

    @Override
    protected void onPostExecute(List list) {
        if (list != null && !list.isEmpty()) {
            pager.recommendList = list;
            pager.initPager();
        }
    }
}
