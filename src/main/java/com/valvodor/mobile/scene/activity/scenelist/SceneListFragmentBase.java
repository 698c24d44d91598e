/*
 * Filters the synced scenes by sceneType on a background thread and delivers the result on the UI
 * thread.
 */
package com.valvodor.mobile.scene.activity.scenelist;

import android.os.AsyncTask;
import android.os.Bundle;

import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.manager.scene.SceneManager;
import com.valvodor.mobile.scene.model.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment base that loads the scenes once its activity exists and hands those of its sceneType
 * to onScenesLoaded.
 */
public abstract class SceneListFragmentBase extends BaseFragment {

    /**
     * Read on the background thread while loading, so it must hold its value before
     * onActivityCreated starts the first load.
     */
    protected int sceneType;

    protected abstract void onScenesLoaded(List scenes);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadScenes();
    }

    /**
     * Each call starts a new task, so it can be called again to refresh; the result is dropped if
     * the fragment is no longer added when the task ends.
     */
    protected void loadScenes() {
        new AsyncTask<Void, Void, List>() {
            @Override
            protected List doInBackground(Void... params) {
                List<Scene> ofType = new ArrayList<Scene>();
                for (Scene scene : SceneManager.syncScenes()) {
                    // Scenes of other types are skipped; if none match, onScenesLoaded gets an
                    // empty list, never null.
                    if (scene.type == sceneType) {
                        ofType.add(scene);
                    }
                }
                return ofType;
            }

            @Override
            protected void onPostExecute(List scenes) {
                if (isAdded()) {
                    onScenesLoaded(scenes);
                }
            }
        }.execute();
    }
}
