/*
 * Tests PlayerActivity against a PlayerServiceNew that setUp builds and registers for bindService,
 * so the activity binds to that very instance. Playback starts before the activity is built: a
 * songdex is fetched from the test server, passed to PlaylistManager, and PlayerController.play is
 * called. Main-looper idles let posted playback and UI updates run. Cache progress is simulated
 * with broadcasts carrying the song id, name and percent. Other helpers turn drawables back into
 * resource ids and search the broadcasts that were sent.
 */
package com.valvodor.mobile.scene.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.LooperWait;
import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexSingleDetailActivity;
import com.valvodor.mobile.scene.api.FeedApi;
import com.valvodor.mobile.scene.api.SongdexApi;
import com.valvodor.mobile.scene.api.UserApi;
import com.valvodor.mobile.scene.component.ui.SlidingLayer;
import com.valvodor.mobile.scene.constant.BroadcastEvent;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.enums.BroadcastAction;
import com.valvodor.mobile.scene.manager.playlist.PlaylistManager;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.service.LogIntentService;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;
import com.valvodor.mobile.session.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
	private Application app;
	private PlayerServiceNew service;

	@Before
	public void setUp() {
		TestServer.reset();
		// Animations end at once; the cover's endless rotation would otherwise run the test clock on.
		ValueAnimator.setDurationScale(0f);
		app = RuntimeEnvironment.getApplication();
		AppSession.clearUser();
		// The binder is registered so that any bindService for PlayerServiceNew connects to this
		// instance; bindServiceMarksItBound checks that it ends up in AppSession.sceneService.
		service = Robolectric.buildService(PlayerServiceNew.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, PlayerServiceNew.class), service.onBind(null));
	}

	/**
	 * The playlist is set and playing before the activity exists, so the activity shows the
	 * current song from creation. index chooses the starting song.
	 */
	private PlayerActivity open(long songdexId, int index) {
		Songdex songdex = (Songdex) SongdexApi.getSongdex(songdexId, null).get("songdex");
		PlaylistManager.setPlaylist(songdex, index);
		PlayerController.play();
		idle();
		PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
		idle();
		return activity;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the resource id the drawable was loaded from, so icon checks compare ids instead of
	 * bitmaps.
	 */
	private static int res(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	private static String text(PlayerActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Searches every broadcast the application has sent so far and returns true at the first one
	 * with a matching action.
	 */
	private static boolean sent(String action) {
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void playShowsSongAndProgressAndPauseToggles() {
		PlayerActivity a = open(104, 0);
		assertEquals(AppSession.getCurrentSong().name, text(a, R.id.player_song_tilte));
		// The first song of songdex 104 lasts ten seconds.
		assertEquals("0:10", text(a, R.id.player_time_total));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		int progress = ((SeekBar) a.findViewById(R.id.player_progress_seekbar)).getProgress();
		// Progress is in milliseconds. The 2000 to 3000 range after three seconds allows for the
		// delay before playback starts and for the interval between updates.
		assertTrue(progress >= 2000 && progress <= 3000);

		ImageButton pause = (ImageButton) a.findViewById(R.id.player_btn_pause);
		// Each tap toggles between pause and play, and the button shows the icon for the action
		// that is now available.
		pause.performClick();
		idle();
		assertTrue(AppSession.isPaused());
		assertEquals(R.drawable.pa_play, res(pause.getDrawable()));
		pause.performClick();
		idle();
		assertTrue(AppSession.isPlaying());
		assertEquals(R.drawable.pa_pause, res(pause.getDrawable()));
	}

	@Test
	public void nextAndPreviousChangeSongAndLogPlay() {
		PlayerActivity a = open(104, 0);
		Songdex songdex = AppSession.getCurrentSongdex();
		a.findViewById(R.id.player_btn_next).performClick();
		idle();
		assertEquals(songdex.songList.get(1).name, text(a, R.id.player_song_tilte));
		Intent log = shadowOf(app).getNextStartedService();
		// Skips other started services until LogIntentService. The play log carries the id of the
		// song just reached.
		while (log != null && !LogIntentService.class.getName().equals(log.getComponent().getClassName())) {
			log = shadowOf(app).getNextStartedService();
		}
		assertEquals(songdex.songList.get(1).id, log.getLongExtra("songId", 0));
		// Starting from index 1, two taps on previous land on index 2. That holds only if previous
		// wraps from the first song to the last and the list has three songs.
		a.findViewById(R.id.player_btn_pre).performClick();
		a.findViewById(R.id.player_btn_pre).performClick();
		idle();
		assertEquals(songdex.songList.get(2).name, text(a, R.id.player_song_tilte));
	}

	@Test
	public void likeNeedsLogin() throws Exception {
		PlayerActivity a = open(104, 1);
		final Song song = AppSession.getCurrentSong();
		View like = a.findViewById(R.id.player_btn_like);
		// When logged out, like opens a dialog and the song stays not liked.
		like.performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(song.isLiked);

		// After login, like changes the song, its icon and the SongStore copy at once.
		AppSession.setCurrentUser(UserApi.login("demo@example.com", "123456"));
		like.performClick();
		assertTrue(song.isLiked);
		assertEquals(R.drawable.pa_like, res(like.getBackground()));
		assertTrue(SongStore.getInstance().getSong(song.id).isLiked);
		// A one-element array lets the lambda record the result. It polls user "1"'s liked songs
		// on the server until the song appears.
		final boolean[] onServer = {false};
		LooperWait.until(() -> {
			for (Song s : FeedApi.getLikedSongs("1")) {
				onServer[0] |= s.id == song.id;
			}
			return onServer[0];
		});
		assertTrue(onServer[0]);
	}

	@Test
	public void cacheBroadcastsAndTapsSetDownloadButton() throws Exception {
		PlayerActivity a = open(104, 0);
		final Song song = AppSession.getCurrentSong();
		// A percent of -1 is sent for events that are not progress updates.
		cacheEvent(BroadcastAction.START_CACHE_ONE_SONG, song, -1);
		assertEquals(R.drawable.player_download_ing, res(a.downloadButton.getDrawable()));
		cacheEvent(BroadcastAction.PLAYER_CACHE_PERCENT, song, 40);
		assertEquals(40, a.backgroundSeekBar.getProgress());
		cacheEvent(BroadcastAction.FAIL_CACHE_ONE_SONG, song, -1);
		assertEquals(R.drawable.player_download_fail, res(a.downloadButton.getDrawable()));
		// The failed status is written to SongStore asynchronously, so the test waits for the
		// entry before checking it.
		LooperWait.until(() -> SongStore.getInstance().getSong(song.id) != null);
		assertEquals(CacheStatus.CACHE_FAIL, SongStore.getInstance().getSong(song.id).cacheStatus);
		cacheEvent(BroadcastAction.FINISH_CACHE_ONE_SONG, song, -1);
		assertEquals(R.drawable.player_download_finished, res(a.downloadButton.getDrawable()));
		assertEquals(song.name + "缓存完成", ShadowToast.getTextOfLatestToast());

		// A tap on a song that is not cached queues it; on a cached one it asks for the delete.
		a.downloadButton.performClick();
		// A song that is not cached is queued as CACHE_WAITING.
		assertEquals(CacheStatus.CACHE_WAITING, song.cacheStatus);
		song.cacheStatus = CacheStatus.CACHED;
		a.downloadButton.performClick();
		// A cached song is reset to CACHE_NONEED, and a delete broadcast goes out.
		assertEquals(CacheStatus.CACHE_NONEED, song.cacheStatus);
		assertTrue(sent(BroadcastAction.DEL_CACHE_ONE_SONG.name()));

		// With no current song the cache broadcasts leave the button as it is.
		int shown = res(a.downloadButton.getDrawable());
		AppSession.setCurrentSong(null);
		for (BroadcastAction action : new BroadcastAction[] { BroadcastAction.START_CACHE_ONE_SONG,
				BroadcastAction.FAIL_CACHE_ONE_SONG, BroadcastAction.FINISH_CACHE_ONE_SONG }) {
			cacheEvent(action, song, -1);
		}
		assertEquals(shown, res(a.downloadButton.getDrawable()));
	}

	private void cacheEvent(BroadcastAction action, Song song, int percent) {
		// The extra names must match the ones the activity's receiver reads.
		app.sendBroadcast(new Intent(action.name()).putExtra("DOWNLOAG_SINGLE_SONG_NAME_ID", song.id)
				.putExtra("DOWNLOAG_SINGLE_SONG_NAME", song.name).putExtra("percent", percent));
		idle();
	}

	@Test
	public void lyricsShowAndFollowTheSong() throws Exception {
		final PlayerActivity a = open(104, 0);
		LooperWait.until(() -> a.lyricViews.lyricList.getCount() > 0);
		assertEquals("照在窗台", a.lyricViews.lyricList.getItemAtPosition(1));
		a.findViewById(R.id.player_tilte_btn_lyric).performClick();
		// The lyric button opens the right SlidingLayer and shows the lyric container.
		assertTrue(((SlidingLayer) a.findViewById(R.id.player_right_view)).isOpened());
		assertEquals(View.VISIBLE, a.findViewById(R.id.playerx_lyric_container).getVisibility());
		PlayerController.seekTo(4000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, a.lyricViews.lyricList.getCheckedItemPosition());

		// A song without a lyric: the panel shows the no-lyric text.
		a.findViewById(R.id.player_tilte_btn_lyric).performClick();
		// Songdex 101's first song has no lyric. Once it plays, the lyric layout becomes GONE, and
		// reopening the panel shows the no-lyric view.
		PlaylistManager.setPlaylist((Songdex) SongdexApi.getSongdex(101, null).get("songdex"), 0);
		PlayerController.play();
		idle();
		LooperWait.until(() -> a.lyricViews.lyricLayout.getVisibility() == View.GONE);
		a.findViewById(R.id.player_tilte_btn_lyric).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.playerx_no_lyric).getVisibility());
	}

	@Test
	public void songdexButtonOpensThePlayingSongdex() throws Exception {
		// Only the id is set. The detail activity with AUTO_PLAY loads and plays songdex 102,
		// which makes it the current songdex.
		Songdex playing = new Songdex();
		playing.id = 102;
		Robolectric.buildActivity(SongdexDetailActivity.class,
				new Intent(app, SongdexDetailActivity.class).putExtra("INTENT_SONGDEX", playing).putExtra("AUTO_PLAY", true)).setup();
		LooperWait.until(() -> AppSession.getCurrentSongdex() != null);
		PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class).setup().get();
		a.findViewById(R.id.player_tilte_btn_goto_songdexdetail).performClick();
		// The player starts SongdexSingleDetailActivity with an index into
		// AppSession.currentSongdexes. Building that activity and looking up the index must yield
		// songdex 102.
		Intent detail = shadowOf(a).getNextStartedActivity();
		Robolectric.buildActivity(SongdexSingleDetailActivity.class, detail).setup();
		assertEquals(102, AppSession.currentSongdexes.get(detail.getIntExtra("SELECT_SONGDEX_INDEX", -1)).id);

		// With the list kept but no current songdex, the detail opens at the list's start.
		AppSession.setCurrentSongdex(null);
		a.findViewById(R.id.player_tilte_btn_goto_songdexdetail).performClick();
		assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("SELECT_SONGDEX_INDEX", -1));
	}

	@Test
	public void bindServiceMarksItBound() {
		// Both fields are cleared so that any value seen afterwards can only come from the bind.
		AppSession.sceneService = null;
		AppSession.player = null;
		PlayerController.bindService(app);
		// Idling lets the service connection callback run, which sets the player, stores the
		// service and sends the bound broadcast.
		idle();
		assertNotNull(AppSession.player);
		assertSame(service, AppSession.sceneService);
		assertTrue(sent(BroadcastEvent.SCENE_SERVICE_IS_BIND));
	}
}
