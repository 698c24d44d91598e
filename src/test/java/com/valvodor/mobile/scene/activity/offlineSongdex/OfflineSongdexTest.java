/*
 * Tests the offline songdex screen, whose base fragment pages between a songdex tab and a song
 * tab. Tests seed the static SongStore and PlaylistStore before opening the activity, so the pages
 * load that data. They then find child fragments by type and read the ListView inside each one.
 * setUp empties both stores and the session song and scene, so earlier tests leave no rows behind.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.LooperWait;
import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.api.SongdexApi;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.data.store.PlaylistStore;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.service.cache.CacheService;
import com.valvodor.mobile.session.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OfflineSongdexTest {
	private UserOfflineSongdexActivity2_3 activity;

	/**
	 * Besides building the Song, this writes its cache status into the SongStore singleton; the
	 * song is returned so a test can also add it to a songdex.
	 */
	private static Song song(long id, CacheStatus status) {
		Song song = new Song();
		song.id = id;
		song.name = "song" + id;
		song.cacheStatus = status;
		SongStore.getInstance().setCacheStatus(song);
		return song;
	}

	@Before
	public void setUp() {
		SongStore.reset();
		PlaylistStore.clear();
		AppSession.currentScene = null;
		AppSession.setCurrentSong(null);
	}

	private UserOfflineSongdexFragmentBase2_3 open() throws Exception {
		activity = Robolectric.buildActivity(UserOfflineSongdexActivity2_3.class).setup().get();
		// An always-true condition serves as a settle step after setup, before the base fragment
		// is looked up in main_content.
		LooperWait.until(() -> true);
		return (UserOfflineSongdexFragmentBase2_3) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	/**
	 * Returns the first child fragment of the given type. If there is none, it throws an
	 * AssertionError naming the class, so a missing page fails clearly.
	 */
	private static <T extends Fragment> T page(UserOfflineSongdexFragmentBase2_3 base, Class<T> type) throws Exception {
		LooperWait.until(() -> true);
		for (Fragment f : base.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError(type.getName());
	}

	/** Support fragments wrap their view in a frame. */
	private static ListView list(Fragment f) {
		return (ListView) ((ViewGroup) f.getView()).getChildAt(0);
	}

	@Test
	public void songdexTabCountsCachedSongsFromTheStore() throws Exception {
		Songdex songdex = new Songdex();
		songdex.id = 101;
		songdex.title = "派对时光";
		// Two of the three songs are cached, so the row's count text reads 2 of 3.
		songdex.songList.add(song(4, CacheStatus.CACHED));
		songdex.songList.add(song(5, CacheStatus.CACHED));
		songdex.songList.add(song(6, CacheStatus.UN_CACHED));
		PlaylistStore.saveSongdex(songdex);
		UserOfflineSongdexFragment2_3 tab = page(open(), UserOfflineSongdexFragment2_3.class);
		ListView list = list(tab);
		TextView numbers = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.offline_songdex_list_item_cache_numbers);
		assertEquals("已缓存 2首 / 共 3 首", numbers.getText().toString());
	}

	@Test
	public void offlineOnlyCachedSongsPlay() throws Exception {
		song(4, CacheStatus.UN_CACHED);
		song(5, CacheStatus.CACHED);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network puts the device offline, which is where playback of uncached songs
		// is refused.
		shadowOf(cm).setActiveNetworkInfo(null);
		CacheSongsFragment songs = page(open(), CacheSongsFragment.class);
		final ListView list = list(songs);
		// Waits until both stored songs are bound as rows: song 4 at row 0 and song 5 at row 1.
		LooperWait.until(() -> list.getChildCount() == 2);
		// Tapping the uncached song gives the offline toast and leaves no current song.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("您还没有缓存这首歌曲，离线时无法播放 :(", ShadowToast.getTextOfLatestToast());
		assertNull(AppSession.getCurrentSong());
		// The cached song plays, and the current songdex built for it holds only that one song.
		list.performItemClick(list.getChildAt(1), 1, 1);
		LooperWait.until(() -> AppSession.getCurrentSong() != null);
		assertEquals(5, AppSession.getCurrentSong().id);
		assertEquals(1, AppSession.getCurrentSongdex().songList.size());
	}

	@Test
	public void confirmedDeleteRemovesRowAndCache() throws Exception {
		song(4, CacheStatus.CACHED);
		// An empty file at CacheService's path gives the delete a real file to remove.
		File file = CacheService.getSongFile(4);
		file.getParentFile().mkdirs();
		assertTrue(file.createNewFile());
		CacheSongsFragment songs = page(open(), CacheSongsFragment.class);
		final ListView list = list(songs);
		LooperWait.until(() -> list.getChildCount() == 1);
		list.getChildAt(0).findViewById(R.id.bt_cache).performClick();
		// Confirming the dialog removes the row from the fragment's list and adapter, deletes the
		// file and sets the stored status to CACHE_NONEED.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LooperWait.until(() -> songs.songs.isEmpty());
		assertEquals(0, songs.adapter.getCount());
		assertFalse(file.exists());
		assertEquals(CacheStatus.CACHE_NONEED, SongStore.getInstance().getSong(4).cacheStatus);
	}

	@Test
	public void openTabsFollowASongCachedFromTheSongTab() throws Exception {
		TestServer.reset();
		Application app = RuntimeEnvironment.getApplication();
		// WiFi is connected so that the cache service can download from the test server.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Songdex songdex = (Songdex) SongdexApi.getSongdex(104, null).get("songdex");
		for (Song song : songdex.songList) {
			// In songdex 104, every song except id 3 is marked cached.
			song.cacheStatus = song.id == 3 ? CacheStatus.UN_CACHED : CacheStatus.CACHED;
			SongStore.getInstance().setCacheStatus(song);
		}
		PlaylistStore.saveSongdex(songdex);
		UserOfflineSongdexFragmentBase2_3 base = open();
		ListView songdexes = list(page(base, UserOfflineSongdexFragment2_3.class));
		final ListView songs = list(page(base, CacheSongsFragment.class));
		LooperWait.until(() -> songs.getChildCount() == 3);
		// The tap only records a start-service Intent. The next line builds CacheService from that
		// Intent and runs one startCommand, so the download actually happens.
		row(songs, "慢慢走").findViewById(R.id.bt_cache).performClick();
		Robolectric.buildService(CacheService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 0);
		final ImageView cacheButton = (ImageView) row(songs, "慢慢走").findViewById(R.id.bt_cache);
		// Waits until the row's button shows the success icon loaded from resources.
		LooperWait.until(() -> shadowOf(cacheButton.getDrawable()).getCreatedFromResId() == R.drawable.btn_cache_song_success);
		assertEquals(R.drawable.btn_cache_song_success, shadowOf(cacheButton.getDrawable()).getCreatedFromResId());
		View songdexRow = songdexes.getAdapter().getView(0, null, songdexes);
		// With every song now cached, the songdex row hides its count and shows the finished icon
		// instead.
		assertEquals(View.GONE, songdexRow.findViewById(R.id.offline_songdex_list_item_cache_numbers).getVisibility());
		assertEquals(R.drawable.offline_songdex_settings_cached, shadowOf(((ImageView) songdexRow
				.findViewById(R.id.offline_songdex_list_item_cache_finished)).getDrawable()).getCreatedFromResId());

		// A delete on the song tab shows on the songdex tab when it is shown again.
		base.getView().findViewById(R.id.offline_tab_song).performClick();
		// Deletes a cached song on the song tab. Switching back to the songdex tab shows the count
		// of 2 of 3.
		row(songs, "晨光").findViewById(R.id.bt_cache).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LooperWait.until(() -> true);
		base.getView().findViewById(R.id.offline_tab_songdex).performClick();
		LooperWait.until(() -> true);
		TextView numbers = (TextView) songdexes.getAdapter().getView(0, null, songdexes).findViewById(R.id.offline_songdex_list_item_cache_numbers);
		assertEquals("已缓存 2首 / 共 3 首", numbers.getText().toString());
	}

	/**
	 * Scans the laid-out rows from the top by song name. The name must be among those rows,
	 * because past the last row getChildAt returns null and the loop throws.
	 */
	private static View row(ListView songs, String name) {
		int row = 0;
		while (!name.equals(((TextView) songs.getChildAt(row).findViewById(R.id.liked_song_item_song_name)).getText().toString())) {
			row++;
		}
		return songs.getChildAt(row);
	}

	@Test
	public void songTabMovesTheCursor() throws Exception {
		UserOfflineSongdexFragmentBase2_3 base = open();
		TextView songTab = (TextView) base.getView().findViewById(R.id.offline_tab_song);
		// The song tab is page 1. The click moves the pager and currentIndex, starts a
		// TranslateAnimation on the cursor and recolours the tab text.
		songTab.performClick();
		LooperWait.until(() -> true);
		assertEquals(1, base.pager.getCurrentItem());
		assertEquals(1, base.currentIndex);
		assertTrue(base.cursor.getAnimation() instanceof TranslateAnimation);
		assertEquals(activity.getResources().getColor(R.color.cachelist_selectcolor), songTab.getCurrentTextColor());
	}
}
