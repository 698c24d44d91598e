/*
 * The checks run in order. A closed alarm ends the call, a loaded song is simply played, and only
 * otherwise is the session rebuilt from SceneManager.getDefaultScene before the songdex screen
 * opens.
 */
package com.valvodor.mobile.scene.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.manager.scene.SceneManager;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.prefs.PreferenceManager;
import com.valvodor.mobile.session.AppSession;

/**
 * Music alarm: starts playback when the alarm set in AutoStartTimePickerActivity fires, unless the
 * alarm was closed since (the stored time is then -1). With no song loaded (after a quit), the
 * default scene is entered and its songdex autoplays, as when no scene is chosen.
 */
public class AutoStartReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The -1L default keeps the Long cast working when nothing is stored, since get then
		// returns that Long.
		if ((Long) PreferenceManager.get(PreferenceKeys.KEY_AUTO_START_TIME, -1L) == -1L) {
			return;
		}
		if (AppSession.getCurrentSong() != null) {
			PlayerController.play();
			return;
		}
		Scene scene = SceneManager.getDefaultScene();
		AppSession.initScene(scene);
		AppSession.switchScene(scene);
		SongdexDetailActivity.start(context, null, true);
	}
}
