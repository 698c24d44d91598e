/*
 * Checks that LyricApi.fetchLyric returns the LRC text for a known lyric id and null for an
 * unknown one.
 */
package com.valvodor.mobile.scene.api;

import static org.junit.Assert.*;

import com.valvodor.mobile.scene.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LyricApiTest {

	@Before
	public void setUp() {
		// Only start, not reset: this test reads server data and never changes it.
		TestServer.start();
	}

	@Test
	public void fetchLyricGivesTheLrcTextOrNull() {
		assertTrue(LyricApi.fetchLyric("1").contains("[00:03.00]照在窗台"));
		assertNull(LyricApi.fetchLyric("9"));
	}
}
