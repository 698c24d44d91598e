package com.valvodor.mobile.scene.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.prefs.PreferenceManager;

/**
 * Music alarm: starts playback when the alarm set in AutoStartTimePickerActivity fires, unless the
 * alarm was closed since (the stored time is then -1).
 */
public class AutoStartReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if ((Long) PreferenceManager.get(PreferenceKeys.KEY_AUTO_START_TIME, -1L) != -1L)
			PlayerController.play();
	}
}
