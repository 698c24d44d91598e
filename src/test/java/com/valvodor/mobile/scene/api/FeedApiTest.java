/*
 * Exercises FeedApi against the shared TestServer, which is reset before each test so every case
 * starts from the same seeded data for user "1". The feed case depends on its order of calls: it
 * reads pages, changes server state with UserApi.likeSong, then stops the server. With the server
 * down, a request made with the cache flag returns the stored response and one made without it
 * returns null. The other cases cover paging of public and recent songdexes, profile counts after
 * a like and a prise, and the liked-song list.
 */
package com.valvodor.mobile.scene.api;

import static org.junit.Assert.*;

import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.model.Feed;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * Robolectric lets the Android classes used by the API layer run on the JVM; the unchecked
 * suppression covers casting untyped map values to typed lists.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class FeedApiTest {

	@Before
	public void setUp() {
		// Likes and prises made in one test would otherwise shift the counts asserted in another.
		TestServer.reset();
	}

	@Test
	public void feedListPagesNewestFirstAndServesFromCacheOnlyWithoutServer() {
		// With a page size of one and two feed entries, page 0 holds the newest entry and page 1
		// the older songdex publish.
		Map<String, Object> page0 = FeedApi.getFeedList("1", 0, 1, false);
		assertEquals(2, page0.get("feed_count"));
		Feed newest = ((List<Feed>) page0.get("feed_list")).get(0);
		assertEquals(Feed.TYPE_PUBLISH_TIME_UGC, newest.type);
		assertEquals(1, newest.timeUgc.song.id);
		assertEquals(Feed.TYPE_PUBLISH_SONGDEX, ((List<Feed>) FeedApi.getFeedList("1", 1, 1, false).get("feed_list")).get(0).type);

		// The new like becomes the newest feed entry; fetching it with the cache flag set stores
		// the response for the offline check below.
		UserApi.likeSong("1", 7, true);
		Map<String, Object> fresh = FeedApi.getFeedList("1", 0, 1, true);
		Feed liked = ((List<Feed>) fresh.get("feed_list")).get(0);
		assertEquals(Feed.TYPE_LIKE_SONG, liked.type);
		assertEquals(7, liked.song.id);
		TestServer.stop();
		try {
			// assertSame proves the cached call hands back the very map stored earlier, not a
			// rebuilt copy.
			assertSame(fresh, FeedApi.getFeedList("1", 0, 1, true));
			assertNull(FeedApi.getFeedList("1", 0, 1, false));
		} finally {
			// Restarting in finally keeps a failed assertion from leaving later tests without a
			// server.
			TestServer.start();
		}
	}

	@Test
	public void pubSongdexPagesAndKeepsOnlyPublicOnesWhenAsked() {
		Map<String, Object> all = FeedApi.getPubSongdex("1", 0, 10, false);
		assertEquals(12, all.get("pub_count"));
		assertEquals(10, ((List<Songdex>) all.get("pub_list")).size());
		assertEquals(2, ((List<Songdex>) FeedApi.getPubSongdex("1", 1, 10, false).get("pub_list")).size());
		// The public-only flag lowers the count from 12 to 11, so exactly one seeded songdex is
		// not public.
		assertEquals(11, FeedApi.getPubSongdex("1", 0, 10, true).get("pub_count"));
	}

	@Test
	public void recentSongdexesPageOnlyWhenPaged() {
		// Unpaged (false), the size of one is ignored and both recent songdexes come back; paged,
		// page 1 of size 1 yields only id 101.
		assertEquals(2, ((List<Songdex>) FeedApi.getRecentSongdexList("1", 0, 1, false).get("songdex_list")).size());
		List<Songdex> page1 = (List<Songdex>) FeedApi.getRecentSongdexList("1", 1, 1, true).get("songdex_list");
		assertEquals(1, page1.size());
		assertEquals(101, page1.get(0).id);
	}

	@Test
	public void profileCountsFollowLikesAndPrises() {
		UserApi.likeSong("1", 9, true);
		SongdexApi.priseSongdex("1", 110);
		Map<String, Object> profile = FeedApi.getProfile("1");
		// Two seeded likes plus the like of song 9 give 3, and the profile shows song 9 as its
		// latest like.
		assertEquals(3, profile.get("like_song_count"));
		assertEquals(9, ((Song) profile.get("like_song")).id);
		assertEquals(3, profile.get("up_songdex_count"));
		assertEquals(12, profile.get("pub_songdex_count"));
		assertEquals(103, ((Songdex) profile.get("recent_songdex")).id);
		// An unknown user gives null rather than an empty profile.
		assertNull(FeedApi.getProfile("nobody"));
	}

	@Test
	public void likedSongsAreMarkedLiked() {
		List<Song> songs = FeedApi.getLikedSongs("1");
		assertEquals(2, songs.size());
		assertTrue(songs.get(0).isLiked);
		assertEquals(TestServer.AUDIO_URL, songs.get(0).audioUrl);
	}
}
