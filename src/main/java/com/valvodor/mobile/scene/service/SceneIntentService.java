/*
 * Dispatches on the intent's action: a scene sync goes to SceneManager, and an update check
 * compares versions and hands a newer version name to updateHandler once. Unknown or missing
 * actions do nothing.
 */
package com.valvodor.mobile.scene.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import com.valvodor.mobile.scene.api.ApiClient;
import com.valvodor.mobile.scene.manager.scene.SceneManager;
import com.valvodor.mobile.scene.util.SceneUtil;

import java.util.Map;

/**
 * Background work SceneUtil starts: syncing the scenes and checking for a new version.
 */
public class SceneIntentService extends IntentService {
    public static final String ACTION_SYNC_SCENE = "valvodor.scene.iService.sync.scene";
    public static final String ACTION_CHECK_UPDATE = "valvodor.scene.iService.check_update";

    /**
     * Set by the scene screen's update check; gets the newer version's name as the message object.
     */
    public static Handler updateHandler;

    public SceneIntentService() {
        super("SceneIntentService");
    }

    /**
     * The server's version name when its version code is above this app's, else null.
     */
    static String findNewVersion() {
        Map info = ApiClient.checkUpdate();
        // A version_code that is not an Integer, such as text, counts as no update.
        if (info == null || !(info.get("version_code") instanceof Integer)) {
            return null;
        }
        // For example, server code 12 against app code 11 returns version_name, while 11 against
        // 11 returns null.
        return (Integer) info.get("version_code") > SceneUtil.getVersionCode() ? (String) info.get("version_name") : null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (ACTION_SYNC_SCENE.equals(action)) {
            SceneManager.syncScenes();
        } else if (ACTION_CHECK_UPDATE.equals(action)) {
            String version = findNewVersion();
            // The field is read once into a local so that clearing it and sending use the same
            // handler. Clearing it means only one message goes out until the screen sets it again;
            // it stays set when no newer version is found.
            Handler handler = updateHandler;
            if (version != null && handler != null) {
                updateHandler = null;
                // what is 0 and obj is the version name; the message runs on the handler's own
                // thread.
                handler.obtainMessage(0, version).sendToTarget();
            }
        }
    }
}
