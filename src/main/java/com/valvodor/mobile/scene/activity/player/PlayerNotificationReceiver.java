/*
 * Forwards the int code from each PLAYER_ACTION broadcast to the player activity's handleAction.
 */
package com.valvodor.mobile.scene.activity.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valvodor.mobile.scene.enums.BroadcastAction;

/**
 * Hands the player service's PLAYER_ACTION codes to the activity.
 */
class PlayerNotificationReceiver extends BroadcastReceiver {

	final PlayerActivity activity;

	PlayerNotificationReceiver(PlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Filters on the enum constant's name as the action string. Any exception during registration
	 * is caught and returned as false, so the caller learns whether broadcasts will arrive.
	 */
	boolean register(PlayerActivity activity) {
		try {
			activity.registerReceiver(this, new IntentFilter(BroadcastAction.PLAYER_ACTION.name()));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without an "action" extra reaches the activity as code 0.
		activity.handleAction(intent.getIntExtra("action", 0));
	}
}
