/*
 * Holds the scene list in a static field backed by a JSON array in private preferences. getScenes
 * fills the field from preferences on first use; syncScenes replaces both from the server, falling
 * back to what is kept. The default scene is the first in the list, and the current one comes from
 * AppSession.
 */
package com.valvodor.mobile.scene.manager.scene;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.api.SceneApi;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.session.AppSession;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene list: fetched from the server and kept (in memory and in preferences) for offline use.
 */
public class SceneManager {
    private static final String KEY_SCENES = "scenes";

    private static List<Scene> scenes;

    private static SharedPreferences prefs() {
        return SceneApp.getInstance().getContext().getSharedPreferences("scene_manager", Context.MODE_PRIVATE);
    }

    /**
     * The kept scenes; empty when none were ever fetched.
     */
    public static synchronized List<Scene> getScenes() {
        if (scenes == null) {
            scenes = new ArrayList<Scene>();
            try {
                // A JSON error stops the loop, keeping the scenes parsed so far.
                JSONArray array = new JSONArray(prefs().getString(KEY_SCENES, "[]"));
                for (int i = 0; i < array.length(); i++) {
                    scenes.add(Scene.fromJson(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
            }
        }
        // The shared list itself is returned, so callers see the same object until a sync swaps
        // it.
        return scenes;
    }

    /**
     * Fetches the scenes and keeps them; on failure returns the kept ones.
     */
    public static List<Scene> syncScenes() {
        List<Scene> fetched = SceneApi.getScenes();
        // An empty fetch counts as failure, so the server can never empty the kept list.
        if (fetched == null || fetched.isEmpty()) {
            return getScenes();
        }
        JSONArray array = new JSONArray();
        for (Scene scene : fetched) {
            array.put(scene.toJson());
        }
        // Preferences are written before the field is swapped; afterwards both hold the same
        // fetched scenes.
        prefs().edit().putString(KEY_SCENES, array.toString()).commit();
        synchronized (SceneManager.class) {
            scenes = fetched;
        }
        return fetched;
    }

    public static Scene getDefaultScene() {
        List<Scene> list = getScenes();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The scene playing now, or the default one when none is.
     */
    public static Scene getCurrentScene() {
        return AppSession.currentScene != null ? AppSession.currentScene : getDefaultScene();
    }
}
