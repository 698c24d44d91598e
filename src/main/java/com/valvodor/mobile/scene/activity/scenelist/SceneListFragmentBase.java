package com.valvodor.mobile.scene.activity.scenelist;

import android.os.AsyncTask;
import android.os.Bundle;

import com.valvodor.mobile.scene.activity.base.BaseFragment;
import com.valvodor.mobile.scene.manager.scene.SceneManager;

import java.util.List;

/**
 * Fragment base that loads the scenes once its activity exists and hands them to onScenesLoaded.
 */
public abstract class SceneListFragmentBase extends BaseFragment {

    protected int sceneType;

    protected abstract void onScenesLoaded(List scenes);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadScenes();
    }

    protected void loadScenes() {
        new AsyncTask<Void, Void, List>() {
            @Override
            protected List doInBackground(Void... params) {
                return SceneManager.syncScenes();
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
