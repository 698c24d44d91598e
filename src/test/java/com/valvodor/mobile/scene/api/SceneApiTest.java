/*
 * Checks SceneApi against the reset TestServer: the scene list with its ids and names, one scene's
 * songdex bundled with its songs and a list of songdexes, and the hot feed's mixed records. Scene
 * ids are long values too large for an int, so the literals carry an L suffix.
 */
package com.valvodor.mobile.scene.api;

import static org.junit.Assert.*;

import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.SongdexRec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SceneApiTest {

	@Before
	public void setUp() {
		TestServer.reset();
	}

	@Test
	public void scenesCarryTheIconIds() {
		List<Scene> scenes = SceneApi.getScenes();
		assertEquals(14, scenes.size());
		assertEquals(15942918603330L, scenes.get(0).id);
		assertEquals("派对", scenes.get(0).name);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void sceneSongdexComesWithSongsAndTheScenesList() {
		// The result map carries the scene's songdex together with two further songdexes; song
		// audio URLs point at the test server.
		Map<String, Object> result = SceneApi.getSceneSongdex(15942918603330L, "1");
		Songdex songdex = (Songdex) result.get("songdex");
		assertEquals(101, songdex.id);
		assertEquals(3, songdex.songList.size());
		assertEquals(TestServer.AUDIO_URL, songdex.songList.get(0).audioUrl);
		assertEquals(5, songdex.commentCount);
		assertEquals(2, ((List<Songdex>) result.get("songdex_list")).size());
		// A scene id the server doesn't know gives null instead of an empty map.
		assertNull(SceneApi.getSceneSongdex(1L, "1"));
	}

	@Test
	public void hotfeedHoldsASongdexAndAWebPage() {
		List<SongdexRec> recs = SceneApi.getHotfeed();
		// Record types are compared by their raw values; the first record carries a songdex, and
		// the second carries an essay whose link points at the test server.
		assertEquals(98, recs.get(0).type);
		assertEquals(101, recs.get(0).songdexVO.id);
		assertEquals(13, recs.get(1).type);
		assertTrue(recs.get(1).essay.httpLink.startsWith(TestServer.URL));
	}
}
