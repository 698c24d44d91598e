/*
 * Checks the notification list screen against the stub server, which reset restores to its seeded
 * data before each test, with user 1 logged in. open builds the activity, takes its fragment and
 * waits until the expected number of items has loaded. The tests then drive an item click and the
 * pull listener's load-more and refresh.
 */
package com.valvodor.mobile.scene.activity;

import static com.valvodor.mobile.scene.activity.songdexdetail.DetailScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.api.SongdexApi;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.session.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotifyListTest {
    @Before
    public void setUp() {
        TestServer.reset();
        User user = new User();
        user.userId = "1";
        // setCurrentUser also marks the account as loaded, so the screen uses this user instead of
        // one from the account store.
        AppSession.setCurrentUser(user);
    }

    private NotifyListActivityFragment open(int expected) throws Exception {
        NotifyListActivity a = Robolectric.buildActivity(NotifyListActivity.class).setup().get();
        final NotifyListActivityFragment f = (NotifyListActivityFragment) a.currentFragment;
        waitFor(() -> f.notifyList.size() == expected);
        return f;
    }

    @Test
    public void listShownAndTapOpensTheSongdex() throws Exception {
        // One item from the seeded data, which the click at list position 1 must open as songdex
        // 102.
        NotifyListActivityFragment f = open(1);
        f.listView.performItemClick(null, 1, 0);
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(SongdexDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, ((Songdex) next.getParcelableExtra("INTENT_SONGDEX")).id);
    }

    @Test
    public void loadMoreAppendsAndRefreshRestartsAtPageZero() throws Exception {
        // Ten comments from user 2 on songdex 102 raise user 1's items from 1 to 11. The first
        // page shows 10 of them and load-more must bring the eleventh.
        for (int i = 0; i < 10; i++) {
            SongdexApi.sendComment("2", 102, "c" + i, 0);
        }
        final NotifyListActivityFragment f = open(10);
        new NotifyPullListener(f).onLoadMore();
        waitFor(() -> f.notifyList.size() == 11);
        new NotifyPullListener(f).onRefresh();
        // Refresh replaces the loaded items with the first page, so the count falls back to 10 and
        // the page resets to 0.
        waitFor(() -> f.notifyList.size() == 10 && f.page == 0);
    }
}
