/*
 * Checks SongdexApi against the reset TestServer: fetching a songdex with its related list, paging
 * comments newest first, sending comments, and prising. Sending a comment changes the server state
 * that later calls read, so the comment list and the songdex's commentCount both reflect it.
 * Comment pages are numbered from 1, while liked-user pages are numbered from 0.
 */
package com.valvodor.mobile.scene.api;

import static org.junit.Assert.*;

import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.model.Comment;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SongdexApiTest {

	@Before
	public void setUp() {
		TestServer.reset();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void songdexByIdComesWithItsRelatedList() {
		// Songdex 102 comes with one related songdex, id 101; an unknown id gives null.
		Map<String, Object> result = SongdexApi.getSongdex(102, "1");
		assertEquals("派对精选", ((Songdex) result.get("songdex")).title);
		List<Songdex> related = (List<Songdex>) result.get("songdex_list");
		assertEquals(1, related.size());
		assertEquals(101, related.get(0).id);
		assertNull(SongdexApi.getSongdex(999, "1"));
	}

	@Test
	public void commentsPageNewestFirst() {
		// Songdex 101 has five comments: page 1 of size 2 holds ids 5 and 4, and page 3 holds only
		// the one that is left.
		List<Comment> page1 = SongdexApi.getComments(101, 1, 2);
		assertEquals(5, page1.get(0).id);
		assertEquals(4, page1.get(1).id);
		assertEquals(1, SongdexApi.getComments(101, 3, 2).size());
	}

	@Test
	public void aSentCommentAppearsInTheNextList() {
		// The reply is stored under the sender's name, becomes the newest comment, and raises
		// commentCount from 5 to 6.
		Comment sent = SongdexApi.sendComment("1", 101, "回复小雨：同感", 4);
		assertEquals("demo", sent.authorName);
		assertEquals(sent.id, SongdexApi.getComments(101, 1, 2).get(0).id);
		assertEquals(6, ((Songdex) SongdexApi.getSongdex(101, "1").get("songdex")).commentCount);
	}

	@Test
	public void blankOrAnonymousCommentsAreRefused() {
		// Whitespace-only text is refused, and ApiClient.lastMessage keeps the server's message; a
		// null user is refused too.
		assertNull(SongdexApi.sendComment("1", 101, "  ", 0));
		assertEquals("评论内容不能为空", ApiClient.lastMessage);
		assertNull(SongdexApi.sendComment(null, 101, "hi", 0));
	}

	@Test
	public void priseCountsEachUserOnceAndListsThem() {
		// Prising twice as the same user leaves the count at 2, so each user counts once; an
		// unknown songdex gives -1.
		assertEquals(2, SongdexApi.priseSongdex("1", 101));
		assertEquals(2, SongdexApi.priseSongdex("1", 101));
		List<User> users = SongdexApi.getLikedUsers(101, 0, 10);
		// User "1" is listed second, after the user who had already prised; page 1 of size 1 holds
		// exactly one user.
		assertEquals("1", users.get(1).userId);
		assertEquals(1, SongdexApi.getLikedUsers(101, 1, 1).size());
		assertEquals(-1, SongdexApi.priseSongdex("1", 999));
	}
}
