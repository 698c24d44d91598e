package com.valvodor.mobile.scene.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gfdhhg.jytddfs.R;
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

    public SceneIntentService() {
        super("SceneIntentService");
    }

    /**
     * The server's version name when its version code is above this app's, else null.
     */
    public static String findNewVersion() {
        Map info = ApiClient.checkUpdate();
        if (info == null || !(info.get("version_code") instanceof Integer)) {
            return null;
        }
        return (Integer) info.get("version_code") > SceneUtil.getVersionCode() ? (String) info.get("version_name") : null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (ACTION_SYNC_SCENE.equals(action)) {
            SceneManager.syncScenes();
        } else if (ACTION_CHECK_UPDATE.equals(action)) {
            String version = findNewVersion();
            if (version != null) {
                notifyNewVersion(version);
            }
        }
    }

    private void notifyNewVersion(String version) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(SceneUtil.buildApkUrl(version)));
        PendingIntent pi = PendingIntent.getActivity(this, 0, view, PendingIntent.FLAG_UPDATE_CURRENT);
        String text = getString(R.string.new_version_ticker_text);
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(R.drawable.sa_player_btn_logo)
                .setTicker(text)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text + " " + version)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(R.string.new_version_ticker_text, notification);
    }
}
