/*
 * Checks UserApi against the reset TestServer: login by email or nickname, how lastError is set on
 * failure and when the server is unreachable, third-party login, liking songs, and comment
 * notifications. lastError is static state shared across calls, so the tests check that each call
 * overwrites the value left by the one before. Likes and notifications are read back through
 * FeedApi.getLikedSongs and UserApi.getNotifies to show the server state really changed.
 */
package com.valvodor.mobile.scene.api;

import static org.junit.Assert.*;

import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.model.ConnectUserInfo;
import com.valvodor.mobile.scene.model.Notify;
import com.valvodor.mobile.scene.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

	@Before
	public void setUp() {
		TestServer.reset();
	}

	@Test
	public void loginAcceptsEmailOrNickname() {
		assertEquals("1", UserApi.login("demo@example.com", "123456").userId);
		assertEquals("demo", UserApi.login("demo", "123456").name);
		// A successful login leaves lastError empty, not null.
		assertEquals("", UserApi.lastError);
	}

	@Test
	public void wrongPasswordGivesTheServersMessage() {
		assertNull(UserApi.login("demo", "wrong"));
		assertEquals("密码错误", UserApi.lastError);
	}

	@Test
	public void noServerGivesNullAndNoMessage() {
		// Failing first leaves a message in lastError, so the check below shows that an
		// unreachable server clears it instead of keeping the old one.
		UserApi.login("demo", "wrong");
		TestServer.stop();
		try {
			assertNull(UserApi.login("demo", "123456"));
			assertEquals("", UserApi.lastError);
		} finally {
			TestServer.start();
		}
	}

	@Test
	public void thirdPartyLoginCreatesThenFindsTheUser() {
		ConnectUserInfo info = new ConnectUserInfo();
		info.setId("wb42");
		info.setName("微博用户");
		info.setAvatarLarge("http://127.0.0.1:18089/files/cover.png");
		// The first call creates a user from the info's name and large avatar; a later call with
		// another token finds the same user, and an empty token with another platform gives null.
		User first = UserApi.loginThird("WEIBO", "token", "secret", info);
		assertEquals("微博用户", first.name);
		assertEquals(info.getAvatarLarge(), first.normalHead);
		assertEquals(first.userId, UserApi.loginThird("WEIBO", "token2", "secret", info).userId);
		assertNull(UserApi.loginThird("WEIXIN", "", "secret", info));
	}

	@Test
	public void likeSongChangesTheLikedList() {
		// Liking puts song 5 at the head of the liked list; unliking it brings the list back to
		// the two seeded songs, and a null user gives false.
		assertTrue(UserApi.likeSong("1", 5, true));
		assertEquals(5, FeedApi.getLikedSongs("1").get(0).id);
		assertTrue(UserApi.likeSong("1", 5, false));
		assertEquals(2, FeedApi.getLikedSongs("1").size());
		assertFalse(UserApi.likeSong(null, 5, true));
	}

	@Test
	public void notifiesTellOfCommentsOnTheUsersSongdexNewestFirst() {
		// A comment by user "2" on songdex 102 notifies its owner, user "1"; with one item per
		// page, pages 0 and 1 are full and page 2 is empty.
		SongdexApi.sendComment("2", 102, "好听", 0);
		List<Notify> notifies = UserApi.getNotifies("1", 0, 1);
		assertEquals(1, notifies.size());
		assertEquals("小雨", notifies.get(0).userName);
		assertEquals(102, notifies.get(0).rel_ugc.id);
		assertEquals(1, UserApi.getNotifies("1", 1, 1).size());
		assertTrue(UserApi.getNotifies("1", 2, 1).isEmpty());
	}
}
