/*
 * Bridges Android's bind callbacks to the player activity. A connected player binder is handed
 * over, and a lost connection is reported so the activity can drop it.
 */
package com.valvodor.mobile.scene.activity.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valvodor.mobile.scene.binder.PlayerServiceBinder;

class PlayerServiceConnection implements ServiceConnection {

	final PlayerActivity activity;

	PlayerServiceConnection(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// A binder of any other type is ignored, and the activity is never told of that
		// connection.
		if (service instanceof PlayerServiceBinder) {
			activity.onPlayerServiceBound((PlayerServiceBinder) service);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.onPlayerServiceDisconnected();
	}
}
