/*
 * Each static command reads AppSession.sceneService when it is called, so it acts on whichever
 * service instance is bound at that moment. Only play, resume, pause, next and previous fall back
 * to starting the service; stopping, seeking and looping do nothing to the player when no service
 * is bound. bindService must run first, because only onServiceConnected fills sceneService and
 * onServiceDisconnected clears it.
 */
package com.valvodor.mobile.scene.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.binder.PlayerServiceBinder;
import com.valvodor.mobile.scene.constant.BroadcastEvent;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;
import com.valvodor.mobile.session.AppSession;

/**
 * What the screens call to control playback. Commands go straight to the running PlayerServiceNew
 * (AppSession.sceneService), or start it with the command as its action. An instance is the
 * app's binding to the service (AppSession.player).
 */
public class PlayerController implements ServiceConnection {

	/**
	 * Kept here rather than read from the service; toggling while no service is bound changes only
	 * this flag.
	 */
	private static boolean looping;

	public static void play() {
		send(PlayerServiceNew.PLAY);
	}

	public static void play(Song song) {
		// The session's current song is set before PLAY is sent, so the command follows the new
		// song.
		AppSession.setCurrentSong(song);
		play();
	}

	/**
	 * Continues a paused song, or starts the current one when nothing plays.
	 */
	public static void resume() {
		send(PlayerServiceNew.RESUME);
	}

	public static void pause() {
		send(PlayerServiceNew.PAUSE);
	}

	public static void next() {
		send(PlayerServiceNew.NEXT);
	}

	public static void previous() {
		send(PlayerServiceNew.PREVIOUS);
	}

	public static void stopPlayback() {
		PlayerServiceNew service = AppSession.sceneService;
		if (service != null) {
			// stopSelf ends the service's started state, but Android keeps a bound service alive,
			// so sceneService stays set while the app is bound.
			service.stopPlayback();
			service.stopSelf();
		}
	}

	public static void seekTo(int position) {
		PlayerServiceNew service = AppSession.sceneService;
		if (service != null) {
			service.seekTo(position);
		}
	}

	public static boolean isLooping() {
		return looping;
	}

	public static boolean toggleLooping() {
		looping = !looping;
		PlayerServiceNew service = AppSession.sceneService;
		if (service != null) {
			service.setLooping(looping);
		}
		return looping;
	}

	private static void send(String action) {
		PlayerServiceNew service = AppSession.sceneService;
		if (service != null) {
			service.command(action);
		} else {
			// With no bound service, the command travels as the intent's action, and startService
			// also creates the service if it is not running.
			Context context = SceneApp.getInstance().getContext();
			context.startService(new Intent(context, PlayerServiceNew.class).setAction(action));
		}
	}

	/**
	 * Starts and binds the player service once; when bound, SCENE_SERVICE_IS_BIND is broadcast.
	 */
	public static void bindService(Context context) {
		if (AppSession.player != null) {
			return;
		}
		Context app = context.getApplicationContext();
		Intent intent = new Intent(app, PlayerServiceNew.class);
		// Starting before binding makes this a started service, so it keeps running after stop
		// unbinds.
		app.startService(intent);
		PlayerController connection = new PlayerController();
		// AppSession.player is set only when binding succeeds, so after a failed bind a later call
		// tries again.
		if (app.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			AppSession.player = connection;
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// The broadcast below goes out even when the binder is of another type and sceneService is
		// left unchanged.
		if (binder instanceof PlayerServiceBinder) {
			AppSession.sceneService = ((PlayerServiceBinder) binder).getService();
		}
		SceneApp.getInstance().getContext().sendBroadcast(new Intent(BroadcastEvent.SCENE_SERVICE_IS_BIND));
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		AppSession.sceneService = null;
	}

	/**
	 * Drops the app's binding to the service.
	 */
	public void stop() {
		// Clears the session slot only if it still holds this connection, so stopping an old
		// connection does not drop a newer one.
		if (AppSession.player == this) {
			AppSession.player = null;
		}
		SceneApp.getInstance().getContext().unbindService(this);
	}
}
