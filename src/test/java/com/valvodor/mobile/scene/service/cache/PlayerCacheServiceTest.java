/*
 * Drives the song cache end to end: SongActionManager.updateCache marks the song as waiting in
 * SongStore and asks for CacheService to be started, the test starts that service by hand, and
 * waits for its finish or fail broadcast before reading the stored status. On success the audio
 * file and its lyric are on disk; a delete broadcast then removes the file and marks the song
 * CACHE_NONEED. A missing audio URL ends in CACHE_FAIL with no file left behind.
 */
package com.valvodor.mobile.scene.service.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.valvodor.mobile.scene.LooperWait;
import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.api.SongdexApi;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.enums.BroadcastAction;
import com.valvodor.mobile.scene.manager.song.SongActionManager;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.store.LyricStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerCacheServiceTest {
	/**
	 * The application whose started services and broadcasts the shadows record.
	 */
	private Application app;
	/**
	 * The first song of songdex 104, fetched again before each test.
	 */
	private Song song;

	@Before
	public void setUp() {
		TestServer.reset();
		app = RuntimeEnvironment.getApplication();
		// Stops any caching left running by an earlier test before a new one starts.
		CacheService.stopCaching();
		// Gives the app an active Wi-Fi connection before caching starts.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		song = ((Songdex) SongdexApi.getSongdex(104, null).get("songdex")).songList.get(0);
	}

	private CacheStatus cacheAndWait() throws Exception {
		SongActionManager.updateCache(song, false);
		// updateCache must record CACHE_WAITING before any download starts.
		assertEquals(CacheStatus.CACHE_WAITING, SongStore.getInstance().getSong(song.id).cacheStatus);
		// Robolectric only records a started service, so the intent is taken and the service is
		// built and run by hand.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(CacheService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(CacheService.class, start).create().startCommand(0, 0);
		// Waits on the looper until either outcome is broadcast, so one helper serves both the
		// success and the failure test.
		LooperWait.until(() -> broadcasts().contains(BroadcastAction.FINISH_CACHE_ONE_SONG.name())
				|| broadcasts().contains(BroadcastAction.FAIL_CACHE_ONE_SONG.name()));
		return SongStore.getInstance().getSong(song.id).cacheStatus;
	}

	/**
	 * Action names of every broadcast sent so far, in send order.
	 */
	private List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			actions.add(i.getAction());
		}
		return actions;
	}

	@Test
	public void songIsCachedWithItsLyricAndDeletedOnRequest() throws Exception {
		assertEquals(CacheStatus.CACHED, cacheAndWait());
		File file = CacheService.getSongFile(song.id);
		// The cached file must be exactly as long as the served stub file.
		assertEquals(new File("stubs/server/data/song.wav").length(), file.length());
		// Caching also stores the song's lyric under its lyricId.
		assertNotNull(LyricStore.getLyric(song.lyricId));
		assertTrue(broadcasts().contains(BroadcastAction.START_CACHE_ONE_SONG.name()));
		assertTrue(broadcasts().contains(BroadcastAction.PLAYER_CACHE_PERCENT.name()));

		// The player's delete request.
		app.sendBroadcast(new Intent(BroadcastAction.DEL_CACHE_ONE_SONG.name())
				.putExtra("DOWNLOAG_SINGLE_SONG_NAME_ID", song.id));
		// Idling the main looper delivers the delete broadcast to the service's receiver.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(file.exists());
		assertEquals(CacheStatus.CACHE_NONEED, SongStore.getInstance().getSong(song.id).cacheStatus);
	}

	@Test
	public void missingAudioFails() throws Exception {
		// This URL points at a file the server doesn't have, so the download must fail.
		song.audioUrl = TestServer.URL + "files/missing.wav";
		assertEquals(CacheStatus.CACHE_FAIL, cacheAndWait());
		assertFalse(CacheService.getSongFile(song.id).exists());
	}
}
