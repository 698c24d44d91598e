/*
 * Robolectric tests for the profile screens. Each test logs in user "1", builds MyValvodorActivity
 * and waits for its sidebar adapter, then taps overview rows and works in the list fragments they
 * open. rowText reads a label from a row, and open taps a row and waits for the main content
 * fragment to change. showAll forces a tall layout so that scroll-to-end logic sees every row.
 * Assertions check the UI and also the server side through FeedApi and UserApi. They rely on
 * TestServer.reset giving the same data each time, and on tearDown clearing the static AppSession.
 */
package com.valvodor.mobile.scene.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.LooperWait;
import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.api.FeedApi;
import com.valvodor.mobile.scene.api.UserApi;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.model.Feed;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.session.AppSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
	private MyValvodorActivity activity;

	@Before
	public void setUp() throws Exception {
		// Every fixed count asserted below, such as 2 liked songs or 12 published songdexes,
		// depends on the server starting from its reset data.
		TestServer.reset();
		User user = new User();
		user.userId = "1";
		user.name = "demo";
		// AppSession is static, so the user and current song are set before the activity is built;
		// a song left over from another test would make the non-null wait in
		// likedSongPlaysAndUnlikeRemovesIt pass too early.
		AppSession.setCurrentUser(user);
		AppSession.setCurrentSong(null);
		activity = Robolectric.buildActivity(MyValvodorActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.sidebar_list);
		// The adapter may arrive only after loading; rowText and open read through it, so setUp
		// blocks until it exists.
		LooperWait.until(() -> list.getAdapter() != null);
	}

	@After
	public void tearDown() {
		// Clears the static session so the next test starts with no user and no scene.
		AppSession.clearUser();
		AppSession.currentScene = null;
	}

	private String rowText(int row, int textId) {
		// Builds a fresh row view from the adapter instead of reading a laid-out child, so it
		// works before the list is measured.
		ListView list = (ListView) activity.findViewById(R.id.sidebar_list);
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(textId)).getText().toString();
	}

	/** Taps the overview row and returns the list fragment it opens. */
	private <T> T open(int row) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.sidebar_list);
		// The row must be laid out as a child before it can be clicked.
		LooperWait.until(() -> list.getChildCount() > row);
		list.getChildAt(row).performClick();
		// The overview itself is a MyValvodorActivityFragment, so any other type in main_content
		// means the tap replaced it.
		LooperWait.until(() -> !(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MyValvodorActivityFragment));
		// Unchecked cast: callers assign to the fragment type they expect, and a wrong row fails
		// there with ClassCastException.
		return (T) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	/** Lays the list out tall enough that every row, the footer too, is visible. */
	private static void showAll(ListView list) {
		// 480 wide and 20000 tall, both EXACTLY, so the list lays out every child including the
		// footer and the last row counts as visible.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 20000);
	}

	@Test
	public void overviewShowsTheServersCounts() {
		// Rows 0, 1 and 2 are liked songs, published songdexes and upvoted songdexes.
		assertEquals("红心曲目\n2 个曲目", rowText(0, R.id.my_valvodor_liked_songs_num));
		assertEquals("发表\n12 个歌单", rowText(1, R.id.my_valvodor_pub_songdex_num));
		assertEquals("赞\n2 个歌单", rowText(2, R.id.my_valvodor_up_songdex_num));
	}

	@Test
	public void likedSongPlaysAndUnlikeRemovesIt() throws Exception {
		final LikedSongsFragment f = open(0);
		LooperWait.until(() -> f.listView.getChildCount() == 2);
		// Tapping row 0 plays song 1 and makes the whole liked list, 2 songs, the current songdex.
		f.listView.performItemClick(f.listView.getChildAt(0), 0, 0);
		LooperWait.until(() -> AppSession.getCurrentSong() != null);
		assertEquals(1, AppSession.getCurrentSong().id);
		assertEquals(2, AppSession.getCurrentSongdex().songList.size());

		// Unliking asks first; the positive button of the latest dialog confirms.
		f.listView.getChildAt(0).findViewById(R.id.liked_song_item_action_btn_like).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The row leaves the fragment list first, then the local SongStore flag clears, and the
		// server list shrinks from songs 1 and 3 to just 3.
		LooperWait.until(() -> f.likedSongs.size() == 1);
		assertFalse(SongStore.getInstance().getSong(1).isLiked);
		LooperWait.until(() -> FeedApi.getLikedSongs("1").size() == 1);
		assertEquals(3, FeedApi.getLikedSongs("1").get(0).id);
	}

	@Test
	public void pubRefreshTellsHowManyAreNew() throws Exception {
		final PubSongdexListFragment f = open(1);
		LooperWait.until(() -> f.adapter != null);
		// The server has 12 published songdexes, but the first page shows 10.
		assertEquals(10, f.adapter.getCount());
		assertEquals(View.GONE, f.emptyView.getVisibility());
		// Dropping the first three from the backing list means the refresh started by tapping
		// child 0 finds three entries it lacked and reports them in a toast; the count returns to
		// 10.
		f.songdexList.subList(0, 3).clear();
		f.listView.getChildAt(0).performClick();
		LooperWait.until(() -> "有3条新内容".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, f.adapter.getCount());
	}

	@Test
	public void recentListOpensTheTappedSongdex() throws Exception {
		final RecentSongdexListFragment f = open(3);
		LooperWait.until(() -> f.adapter != null);
		assertEquals(2, f.adapter.getCount());
		// The loading dialog must be closed once the adapter is set.
		assertFalse(f.progressDialog.isShowing());
		// A null view at position 1 still reaches the item listener, which must start
		// SongdexDetailActivity.
		f.listView.performItemClick(null, 1, 0);
		assertEquals(SongdexDetailActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reopenedFeedShowsNewLikesAndPagesUntilAllAreLoaded() throws Exception {
		final FeedListFragment first = open(2);
		LooperWait.until(() -> first.adapter != null);
		assertEquals("2个片段", first.countText.getText().toString());
		// Liking songs 2 and 4 to 12 adds ten to the existing 1 and 3, giving 12, which is more
		// than one page of 10.
		for (long id : new long[] { 2, 4, 5, 6, 7, 8, 9, 10, 11, 12 }) {
			UserApi.likeSong("1", id, true);
		}
		// A fresh activity makes the feed fragment reload from the server instead of reusing the
		// first fragment's list.
		activity = Robolectric.buildActivity(MyValvodorActivity.class).setup().get();
		final FeedListFragment f = open(2);
		LooperWait.until(() -> f.adapter != null);
		assertEquals(10, f.feedList.size());
		assertEquals("12个片段", f.countText.getText().toString());
		// The listener is built directly and given an idle state after a full-height layout, so it
		// sees the last row and starts loading the next page.
		FeedListScrollListener scroll = new FeedListScrollListener(f);
		showAll(f.listView);
		scroll.onScrollStateChanged(f.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The page is in, but not yet handed to the UI thread: the list still lays out as it was.
		f.loadTask.get(10, TimeUnit.SECONDS);
		// A layout pass runs between the fetch finishing and its result being delivered; the wait
		// then runs the looper until the feed holds all 12.
		f.listView.layout(0, 0, 480, 19000);
		LooperWait.until(() -> f.feedList.size() == 12);
		showAll(f.listView);
		// With all 12 loaded, a second idle scroll at the end has nothing to fetch, so the footer
		// switches to its all-loaded text and the list stays at 12.
		scroll.onScrollStateChanged(f.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		LooperWait.until(() -> "已全部加载".equals(f.footerText.getText().toString()));
		assertEquals(12, f.feedList.size());
	}

	@Test
	public void feedRowsBindWithoutTimeUgcOrSongs() throws Exception {
		final FeedListFragment f = open(2);
		LooperWait.until(() -> f.adapter != null);
		// Hand-built feeds: a TIME_UGC one with no songdex, and an UP_SONGDEX one whose songdex
		// has no songs, so binding must cope with both.
		Feed ugc = new Feed();
		ugc.type = Feed.TYPE_PUBLISH_TIME_UGC;
		Feed up = new Feed();
		up.type = Feed.TYPE_UP_SONGDEX;
		up.songdex = new Songdex();
		FeedListAdapter adapter = new FeedListAdapter(f, activity, android.R.layout.simple_list_item_1, Arrays.asList(ugc, up));
		assertNotNull(adapter.getView(0, null, f.listView));
		View row = adapter.getView(1, null, f.listView);
		// An empty songdex shows zero songs and zero listens.
		assertEquals("歌曲 0  |  收听 0", ((TextView) row.findViewById(R.id.songdex_list_item_numbers)).getText().toString());
		// Passing the UP row as convertView for the TIME_UGC position must give a different view,
		// so rows of different types are not reused for each other.
		assertNotEquals(row, adapter.getView(0, row, f.listView));
	}
}
