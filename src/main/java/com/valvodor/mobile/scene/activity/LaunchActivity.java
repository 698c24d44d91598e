/*
 * Entry screen that never shows content of its own. onCreate binds the player service and runs the
 * network check in an AsyncTask. onNetworkChecked, which onPostExecute calls on the main thread,
 * reacts to the result, picks the next screen and finishes. SceneUtil.markStartTime and logElapsed
 * bracket this work to time the launch.
 */
package com.valvodor.mobile.scene.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.activity.login.GuideActivity;
import com.valvodor.mobile.scene.activity.sceneactivity.SceneActivity;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.constant.NetworkStatus;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.prefs.PreferenceManager;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.session.AppSession;

/**
 * Launcher: checks the network (off the main thread, since the check may reach the server),
 * starts the scene sync and the player service, then opens the guide on the first run or the
 * scene screen on later runs.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SceneUtil.markStartTime();
        // A launch after quitting (in a process kept alive) starts a new session.
        AppSession.exiting = false;
        PlayerController.bindService(this);
        new AsyncTask<Void, Void, NetworkStatus>() {
            @Override
            protected NetworkStatus doInBackground(Void... params) {
                return SceneUtil.checkNetworkState();
            }

            @Override
            protected void onPostExecute(NetworkStatus status) {
                onNetworkChecked(status);
            }
        }.execute();
    }

    private void onNetworkChecked(NetworkStatus status) {
        if (status == NetworkStatus.OK) {
            SceneUtil.syncScene();
        } else {
            ToastHelper.show(R.string.network_warning);
            // Only these two statuses open the wireless settings. Any other failure just shows the
            // warning, and the launch carries on either way.
            if (status == NetworkStatus.CHANGE_NETWORK || status == NetworkStatus.OPEN_MOBILE_NETWORK) {
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        }

        // KEY_FIRST_RUN defaults to true, so a missing preference sends the user to the guide.
        if ((Boolean) PreferenceManager.get(PreferenceKeys.KEY_FIRST_RUN, true)) {
            GuideActivity.start(this);
            SceneUtil.launchAlphaTransition(this);
        } else {
            SceneActivity.start(this, null);
            SceneUtil.launchPushTopTransition(this);
        }
        SceneUtil.logElapsed("LaunchActivity");
        // Finishing removes the launcher from the back stack, so Back from the next screen does
        // not return here.
        finish();
    }
}
