/*
 * Runs one MediaPlayer for the whole service and moves it through four states. Commands from
 * onStartCommand or from bound callers go through command(). play() resets the player and prepares
 * the song asynchronously, and onPrepared then starts it. Every state change passes through
 * setState so AppSession's play flags follow it, and the service itself is posted on the handler
 * as a Runnable that pushes a PlaybackState to the listener each second while playing. Failed
 * sources and playback errors end in onError, which returns the player to STOPPED; a finished song
 * moves on to the next one.
 */
package com.valvodor.mobile.scene.service.scenenew;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import com.valvodor.mobile.scene.activity.player.PlaybackStateListener;
import com.valvodor.mobile.scene.binder.PlayerServiceBinder;
import com.valvodor.mobile.scene.enums.BroadcastAction;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.player.PlaybackState;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.service.cache.CacheService;
import com.valvodor.mobile.scene.util.device.NetworkUtils;
import com.valvodor.mobile.session.AppSession;

import java.io.File;

/**
 * Plays the session's playlist (AppSession current songdex and song) with a MediaPlayer, from the
 * cached file when there is one. Started with an action (PLAY, RESUME, ...) or bound for its state;
 * a bound listener gets the state every second while playing. Each start, pause and resume is
 * broadcast as PLAYER_ACTION with "action" 1, 8 or 9.
 */
public class PlayerServiceNew extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Runnable {

	public static final String PLAY = "play", RESUME = "resume", PAUSE = "pause", NEXT = "next",
			PREVIOUS = "previous", STOP = "stop";
	public static final int ACTION_STARTED = 1, ACTION_PAUSED = 8, ACTION_RESUMED = 9;

	/**
	 * Internal states. PREPARING lasts from prepareAsync until onPrepared, and only PLAYING and
	 * PAUSED mean the player holds a prepared song.
	 */
	private static final int STOPPED = 0, PREPARING = 1, PLAYING = 2, PAUSED = 3;

	private MediaPlayer player;
	private int state = STOPPED;
	private PlaybackStateListener listener;
	private Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		// Created in onCreate on the main thread, so the one-second ticks and the listener calls
		// they make run on that thread.
		handler = new Handler();
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		AppSession.sceneService = this;
		// Caching runs beside playback; the cache service also takes the player's delete requests.
		startService(new Intent(this, CacheService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new PlayerServiceBinder(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY lets the system restart the service with a null intent, which this check
		// skips.
		if (intent != null && intent.getAction() != null) {
			command(intent.getAction());
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Callbacks are removed first so no tick reaches the player after it is released.
		handler.removeCallbacks(this);
		stopPlayback();
		player.release();
		// Cleared only while it still points here, so a newer instance registered in its own
		// onCreate is kept.
		if (AppSession.sceneService == this) {
			AppSession.sceneService = null;
		}
		super.onDestroy();
	}

	public void command(String action) {
		if (PLAY.equals(action)) {
			play();
		} else if (RESUME.equals(action)) {
			resume();
		} else if (PAUSE.equals(action)) {
			pause();
		} else if (NEXT.equals(action)) {
			move(1);
		} else if (PREVIOUS.equals(action)) {
			move(-1);
		} else if (STOP.equals(action)) {
			stopPlayback();
		}
	}

	/**
	 * Plays the current song from its start.
	 */
	private void play() {
		Song song = AppSession.getCurrentSong();
		if (song == null) {
			return;
		}
		handler.removeCallbacks(this);
		// reset returns the player to idle whatever song it held, and idle is the only state in
		// which setDataSource is accepted.
		player.reset();
		File file = CacheService.getSongFile(song.id);
		try {
			// A cached file is played in preference to streaming from audioUrl.
			player.setDataSource(file.exists() ? file.getAbsolutePath() : song.audioUrl);
			setState(PREPARING);
			player.prepareAsync();
		} catch (Exception e) {
			onError(player, 0, 0);
		}
	}

	private void resume() {
		if (state == PAUSED) {
			player.start();
			setState(PLAYING);
			notifyAction(ACTION_RESUMED);
			handler.post(this);
		} else if (state == STOPPED) {
			play();
		}
	}

	private void pause() {
		if (state == PLAYING) {
			player.pause();
			setState(PAUSED);
			notifyAction(ACTION_PAUSED);
		}
	}

	/**
	 * Plays the song step places from the current one in the playlist, wrapping round.
	 */
	private void move(int step) {
		Songdex songdex = AppSession.getCurrentSongdex();
		if (songdex == null || songdex.songList == null || songdex.songList.isEmpty()) {
			return;
		}
		int size = songdex.songList.size();
		Song current = AppSession.getCurrentSong();
		// Starting at -step makes (index + step) equal 0, so a missing current song, or one not in
		// the list, yields the first song.
		int index = -step;
		for (int i = 0; current != null && i < size; i++) {
			if (songdex.songList.get(i).id == current.id) {
				index = i;
				break;
			}
		}
		// The double modulo keeps the index in range for negative steps. With 5 songs, PREVIOUS
		// from index 0 gives ((-1 % 5) + 5) % 5 = 4, and NEXT from index 4 gives 0.
		AppSession.setCurrentSong(songdex.songList.get(((index + step) % size + size) % size));
		play();
	}

	public void stopPlayback() {
		handler.removeCallbacks(this);
		if (state != STOPPED) {
			player.reset();
			setState(STOPPED);
			// Stopping is announced with the pause code 8, the same code onError sends.
			notifyAction(ACTION_PAUSED);
		}
	}

	public void seekTo(int position) {
		// Both calls are limited to the states in which the player holds a prepared song.
		if (state == PLAYING || state == PAUSED) {
			player.seekTo(position);
		}
	}

	public void setLooping(boolean looping) {
		if (state == PLAYING || state == PAUSED) {
			player.setLooping(looping);
		}
	}

	public PlaybackState getPlaybackState() {
		PlaybackState playState = new PlaybackState();
		Song song = AppSession.getCurrentSong();
		if (song != null) {
			playState.coverUrl = NetworkUtils.useSmallCover() ? song.smallCover : song.normalCover;
		}
		// PREPARING counts as not paused, but it reports position and duration as 0.
		playState.paused = state == PAUSED || state == STOPPED;
		if (state == PLAYING || state == PAUSED) {
			playState.position = player.getCurrentPosition();
			playState.duration = player.getDuration();
		}
		if (song != null && song.lyric != null) {
			// A negative index from getIndex is clamped to the first line.
			playState.lyricIndex = Math.max(0, song.lyric.getIndex(playState.position));
		}
		return playState;
	}

	public void setPlaybackListener(PlaybackStateListener listener) {
		this.listener = listener;
		// Removing first keeps a single tick chain running. The chain is posted only while
		// PLAYING; otherwise the listener waits for the next start or resume.
		handler.removeCallbacks(this);
		if (listener != null && state == PLAYING) {
			handler.post(this);
		}
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onStateChanged(getPlaybackState());
			if (state == PLAYING) {
				// The chain ends by itself once the state leaves PLAYING or the listener is
				// cleared; onPrepared and resume post it again.
				handler.postDelayed(this, 1000);
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Looping is applied at every prepare, so each new song follows PlayerController's
		// setting.
		mp.setLooping(PlayerController.isLooping());
		mp.start();
		setState(PLAYING);
		notifyAction(ACTION_STARTED);
		handler.post(this);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// With looping on, the player repeats the song and this method is not called.
		move(1);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		handler.removeCallbacks(this);
		player.reset();
		setState(STOPPED);
		notifyAction(ACTION_PAUSED);
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion and skip to the next song.
		return true;
	}

	private void setState(int newState) {
		state = newState;
		// PREPARING is reported to AppSession as playing.
		AppSession.setPlayState(state == PLAYING || state == PREPARING, state == PAUSED);
	}

	private void notifyAction(int action) {
		sendBroadcast(new Intent(BroadcastAction.PLAYER_ACTION.name()).putExtra("action", action));
	}
}
