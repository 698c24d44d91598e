/*
 * The static methods change a queue shared by callers and a single worker thread. The queue is
 * guarded by locking on itself, and the volatile cancelled flag lets the worker see stopCaching.
 * onStartCommand starts the worker when none is alive, run takes songs from the head of the queue,
 * and download takes one song from temp file to status, lyric, offline lists and broadcasts. The
 * delete receiver is registered only between onCreate and onDestroy.
 */
package com.valvodor.mobile.scene.service.cache;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.data.dao.SceneSongStore;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.data.store.PlaylistStore;
import com.valvodor.mobile.scene.enums.BroadcastAction;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.device.StorageHelper;
import com.valvodor.mobile.session.AppSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

/**
 * Downloads the queued songs' audio, one at a time, into StorageHelper's song folder while
 * SceneUtil.shouldCacheSongs() allows (otherwise they stay CACHE_WAITING in the queue until the
 * next start), keeps each song's status in SongStore, fetches its lyric and broadcasts
 * START/FINISH/FAIL_CACHE_ONE_SONG and PLAYER_CACHE_PERCENT. While running it deletes the cache
 * of a song named by a DEL_CACHE_ONE_SONG broadcast.
 */
public class CacheService extends Service implements Runnable {

	/**
	 * Extra keys for the song id and name on every broadcast this service sends and on the
	 * DEL_CACHE_ONE_SONG broadcast it receives.
	 */
	static final String KEY_ID = "DOWNLOAG_SINGLE_SONG_NAME_ID", KEY_NAME = "DOWNLOAG_SINGLE_SONG_NAME";

	private static final LinkedList<Song> queue = new LinkedList<Song>();
	/**
	 * Set by stopCaching, read in the download loop and reset by the next cacheSong.
	 */
	private static volatile boolean cancelled;
	/**
	 * There is at most one live worker; it is replaced, under the queue lock, only after the last
	 * one has ended.
	 */
	private static Thread worker;

	private final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without the id extra looks up -1, and an id with no stored song makes
			// the receiver do nothing.
			Song song = SongStore.getInstance().getSong(intent.getLongExtra(KEY_ID, -1));
			if (song != null) {
				// The status is set before deleteCache because deleteCache stores whatever status
				// the song carries.
				song.cacheStatus = CacheStatus.CACHE_NONEED;
				deleteCache(song);
			}
		}
	};

	public static File getSongFile(long songId) {
		return new File(StorageHelper.getInstance().getSongDir(), String.valueOf(songId));
	}

	/**
	 * Queues the song (CACHE_WAITING) and starts the service.
	 */
	public static void cacheSong(Song song) {
		song.cacheStatus = CacheStatus.CACHE_WAITING;
		// The waiting status is stored even when the song is already queued.
		SongStore.getInstance().setCacheStatus(song);
		synchronized (queue) {
			// Reset so that a download started after stopCaching is not aborted at once.
			cancelled = false;
			// Duplicates are matched by id, so a second Song object with the same id is not queued
			// again, and the service is then not started.
			for (Song queued : queue) {
				if (queued.id == song.id) {
					return;
				}
			}
			queue.add(song);
		}
		Context context = SceneApp.getInstance().getContext();
		// Starting a running service only reaches onStartCommand, which leaves a live worker
		// alone.
		context.startService(new Intent(context, CacheService.class));
	}

	/**
	 * Drops the song from the queue, deletes its file and stores the status the caller set.
	 */
	public static void deleteCache(Song song) {
		synchronized (queue) {
			for (Song queued : queue) {
				if (queued.id == song.id) {
					// Breaking right after remove leaves the loop before the iterator can see the
					// changed list and throw ConcurrentModificationException.
					queue.remove(queued);
					break;
				}
			}
		}
		// The file is deleted outside the lock; for a song whose file was never written, delete
		// simply returns false.
		getSongFile(song.id).delete();
		SongStore.getInstance().setCacheStatus(song);
	}

	/**
	 * Empties the queue of songs waiting to be cached.
	 */
	public static void clearCache() {
		synchronized (queue) {
			queue.clear();
		}
	}

	/**
	 * Empties the queue and ends the download in progress.
	 */
	public static void stopCaching() {
		clearCache();
		// The flag is set after the queue is emptied, so the worker ends the current download and
		// then finds nothing left.
		cancelled = true;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(deleteReceiver, new IntentFilter(BroadcastAction.DEL_CACHE_ONE_SONG.name()));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(deleteReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		synchronized (queue) {
			// Checked under the queue lock so that two start commands cannot start two workers.
			if (worker == null || !worker.isAlive()) {
				worker = new Thread(this, "CacheService");
				worker.start();
			}
		}
		// START_STICKY asks Android to restart the service if its process is killed.
		return START_STICKY;
	}

	@Override
	public void run() {
		while (true) {
			Song song;
			synchronized (queue) {
				// peek rather than poll keeps the song queued while it downloads, so cacheSong's
				// duplicate check still sees it; it is removed only afterwards.
				song = queue.peek();
			}
			// When caching is not allowed, the worker ends with the songs still queued, and a
			// later start resumes them.
			if (song == null || !SceneUtil.shouldCacheSongs()) {
				return;
			}
			download(song);
			synchronized (queue) {
				queue.remove(song);
			}
		}
	}

	private void download(Song song) {
		AppSession.setCachingSong(song);
		Songdex songdex = AppSession.getCurrentSongdex();
		// The current songdex counts as the source only if it holds this song by id.
		if (songdex != null && !contains(songdex, song)) {
			songdex = null;
		}
		if (songdex != null) {
			AppSession.setCachingSongdexId(songdex.id);
		}
		song.cacheStatus = CacheStatus.CACHEING;
		SongStore.getInstance().setCacheStatus(song);
		send(BroadcastAction.START_CACHE_ONE_SONG, song, -1);
		File file = getSongFile(song.id);
		// Bytes go to a .tmp file that is renamed only after a complete download, so a partial
		// file never sits under the song's name.
		File temp = new File(file.getPath() + ".tmp");
		boolean done = false;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(song.audioUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// This is -1 when the server sends no length, and percent broadcasts are then skipped.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buf = new byte[8192];
				long read = 0;
				int n, percent = 0;
				while (!cancelled && (n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					read += n;
					// A percent goes out only when the whole-number value rises. For example, with
					// 1,000,000 bytes, 8192 bytes read give 0 and nothing is sent, while 16384
					// give 1 and one broadcast. The multiplication is done in long.
					if (total > 0 && read * 100 / total > percent) {
						percent = (int) (read * 100 / total);
						send(BroadcastAction.PLAYER_CACHE_PERCENT, song, percent);
					}
				}
				// A cancelled loop counts as a failure, even though the streams close normally.
				done = !cancelled;
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			done = false;
		}
		// A failed rename also counts as a failure.
		done = done && temp.renameTo(file);
		// After a successful rename the temp path no longer exists; otherwise this removes the
		// partial file.
		temp.delete();
		song.cacheStatus = done ? CacheStatus.CACHED : CacheStatus.CACHE_FAIL;
		SongStore.getInstance().setCacheStatus(song);
		if (done) {
			try {
				SceneUtil.cacheLyric(song);
			} catch (RuntimeException e) {
				// A lyric id that is not a number has no lyric to fetch.
			}
			// Kept for offline play: the songdex it was cached from and the current scene's songs.
			if (songdex != null) {
				PlaylistStore.saveSongdex(songdex);
			}
			if (AppSession.currentScene != null) {
				SceneSongStore.getInstance().addSong(AppSession.currentScene.id, song);
			}
		}
		// Cleared before the final broadcast so that receivers no longer see this song as caching.
		AppSession.setCachingSong(null);
		send(done ? BroadcastAction.FINISH_CACHE_ONE_SONG : BroadcastAction.FAIL_CACHE_ONE_SONG, song, -1);
	}

	private static boolean contains(Songdex songdex, Song song) {
		for (int i = 0; songdex.songList != null && i < songdex.songList.size(); i++) {
			if (songdex.songList.get(i).id == song.id) {
				return true;
			}
		}
		return false;
	}

	private void send(BroadcastAction action, Song song, int percent) {
		Intent intent = new Intent(action.name()).putExtra(KEY_ID, song.id).putExtra(KEY_NAME, song.name);
		// A percent of -1 marks broadcasts that carry no percent extra.
		if (percent >= 0) {
			intent.putExtra("percent", percent);
		}
		sendBroadcast(intent);
	}
}
