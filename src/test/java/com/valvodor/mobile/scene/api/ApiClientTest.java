/*
 * Tests of the API layer against TestServer, reset before each test. They cover registration and
 * login, parsing a missing reply, the update check, feedback and play logs.
 */
package com.valvodor.mobile.scene.api;

import static org.junit.Assert.*;

import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.api.response.ApiResponse;
import com.valvodor.mobile.scene.api.response.ApiResponseParser;
import com.valvodor.mobile.scene.model.Songdex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	@Before
	public void setUp() {
		TestServer.reset();
	}

	@Test
	public void registerStoresTheUserAndRejectsATakenEmail() {
		// After registering, the user can log in; a second registration with the same email fails
		// with a message.
		assertTrue(ApiResponseParser.isSuccess(ApiResponseParser.parse(ApiClient.register("new@example.com", "newbie", "pw1"))));
		assertEquals("new@example.com", UserApi.login("newbie", "pw1").email);

		ApiResponse again = ApiResponseParser.parse(ApiClient.register("new@example.com", "other", "pw2"));
		assertFalse(ApiResponseParser.isSuccess(again));
		assertEquals("该邮箱已被注册", again.getData().get("message"));
	}

	@Test
	public void parseOfNoReplyIsAFailureWithAMessage() {
		// A null reply still parses into a failed response that carries a message.
		ApiResponse response = ApiResponseParser.parse(null);
		assertFalse(ApiResponseParser.isSuccess(response));
		assertNotNull(response.getData().get("message"));
	}

	@Test
	public void checkUpdateGivesTheLatestVersion() {
		Map<String, Object> update = ApiClient.checkUpdate();
		assertEquals(2, update.get("version_code"));
		// The latest version is code 2, with an apk url ending in the 2.1 file name.
		assertTrue(((String) update.get("apk_url")).endsWith("scene_app_2.1.apk"));
	}

	@Test
	public void feedbackNeedsContent() {
		assertTrue(ApiClient.sendFeedback("好用", "a@b.com", "", "device"));
		// Empty content fails and leaves a message in lastMessage.
		assertFalse(ApiClient.sendFeedback("", "a@b.com", "", "device"));
		assertTrue(ApiClient.lastMessage.length() > 0);
	}

	@Test
	public void playLogCountsThePlayAndMakesTheSongdexRecent() {
		int before = ((Songdex) SongdexApi.getSongdex(110, "1").get("songdex")).allPlayCount;
		// A play log raises allPlayCount by one and puts songdex 110 first in the recent list; an
		// unknown songdex, 999, fails.
		assertTrue(ApiClient.sendPlayLog("1", 1, 110));
		assertEquals(before + 1, ((Songdex) SongdexApi.getSongdex(110, "1").get("songdex")).allPlayCount);
		@SuppressWarnings("unchecked")
		List<Songdex> recent = (List<Songdex>) FeedApi.getRecentSongdexList("1", 0, 10, false).get("songdex_list");
		assertEquals(110, recent.get(0).id);
		assertFalse(ApiClient.sendPlayLog("1", 1, 999));
	}
}
