/*
 * Robolectric tests for the songdex detail screen and the current-songdex list, plus helpers
 * shared with DetailCommentsTest. open binds the intent to the target class and runs the full
 * setup. waitFor polls while advancing the main looper clock so that delayed posts also run.
 * songdex builds a Songdex with only id and title. The detail screen pages through related
 * songdexes in a ViewPager, and the tests read its fragments back through instantiateItem.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.TestServer;
import com.valvodor.mobile.scene.data.store.PlaylistStore;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;
import com.valvodor.mobile.session.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
    @Before
    public void setUp() {
        TestServer.reset();
        // Each test starts with no scene service set on the static session.
        AppSession.sceneService = null;
    }

    public static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // idleFor moves the looper clock 10 ms per round, so postDelayed work comes due as the
            // loop goes on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    public static Songdex songdex(long id) {
        Songdex s = new Songdex();
        s.id = id;
        s.title = "sd" + id;
        return s;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass fills in the component, so callers pass an Intent with only extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private SongdexDetailActivity openDetail(long id) throws Exception {
        final SongdexDetailActivity a = open(SongdexDetailActivity.class,
                new Intent().putExtra("INTENT_SONGDEX", songdex(id)).putExtra("AUTO_PLAY", true));
        // Either the pager gets its adapter or the screen finishes after a failed load.
        waitFor(() -> a.viewPager.getAdapter() != null || a.isFinishing());
        return a;
    }

    private static String text(SongdexDetailActivity a, int page, int id) {
        // instantiateItem returns the fragment already at that page. Its view is null until
        // created, so text returns null and waitFor keeps polling.
        View v = ((SongdexDetailActivityFragment) a.viewPager.getAdapter().instantiateItem(a.viewPager, page)).getView();
        return v == null ? null : ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void detailLoadsRelatedListAndAutoplays() throws Exception {
        final SongdexDetailActivity a = openDetail(101);
        // Songdex 101 and one related songdex make two pages.
        assertEquals(2, a.viewPager.getAdapter().getCount());
        waitFor(() -> "派对时光".equals(text(a, 0, R.id.songdex_desc_songdex_title)));
        assertEquals(101, AppSession.getCurrentSongdex().id);
        boolean played = false;
        // Drains every recorded service start; since AUTO_PLAY was set, at least one must be a
        // PLAY intent.
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            played |= PlayerServiceNew.PLAY.equals(s.getAction());
        }
        assertTrue(played);
    }

    @Test
    public void pagingShowsRelatedSongdexAndSongTapPlaysIt() throws Exception {
        final SongdexDetailActivity a = openDetail(101);
        // Moving to page 1 shows the related songdex, 102.
        a.viewPager.setCurrentItem(1);
        waitFor(() -> "派对精选".equals(text(a, 1, R.id.songdex_desc_songdex_title)));
        SongdexDetailActivityFragment f = (SongdexDetailActivityFragment) a.viewPager.getAdapter().instantiateItem(a.viewPager, 1);
        ListView songs = (ListView) f.getView().findViewById(R.id.songdex_songs_lv);
        // Tapping song 1 in that list makes 102 the current songdex and that song the current
        // song.
        songs.getAdapter().getView(1, null, songs).performClick();
        assertEquals(102, AppSession.getCurrentSongdex().id);
        assertEquals(f.songdex.songList.get(1).id, AppSession.getCurrentSong().id);
    }

    @Test
    public void unknownSongdexFailsAndCloses() throws Exception {
        // An unknown id closes the screen with a failure toast.
        SongdexDetailActivity a = openDetail(99999);
        assertTrue(a.isFinishing());
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void currentListFallsBackToOfflineSongdexesOrShowsError() throws Exception {
        // With no current songdexes and an empty store, the screen shows load_error.
        AppSession.currentSongdexes = new ArrayList<Songdex>();
        PlaylistStore.clear();
        final CurrentSongdexListActivity empty = open(CurrentSongdexListActivity.class, new Intent().putExtra("FROM_WHERE", 0));
        waitFor(() -> empty.findViewById(R.id.load_error).getVisibility() == View.VISIBLE);

        // Once songdex 103 is saved offline, the list falls back to it.
        PlaylistStore.saveSongdex(songdex(103));
        final CurrentSongdexListActivity a = open(CurrentSongdexListActivity.class, new Intent().putExtra("FROM_WHERE", 0));
        waitFor(() -> a.adapter != null);
        assertEquals(1, a.adapter.getCount());
        assertEquals(103, ((Songdex) a.adapter.getItem(0)).id);
    }

    @Test
    public void currentListTapOpensDetailOrDropsGoneSongdex() throws Exception {
        AppSession.currentSongdexes = new ArrayList<Songdex>();
        AppSession.currentSongdexes.add(songdex(101));
        AppSession.currentSongdexes.add(songdex(99999));
        final CurrentSongdexListActivity a = open(CurrentSongdexListActivity.class, new Intent().putExtra("FROM_WHERE", 1));
        // Tapping 99999, which the server does not know, drops it from the list and leaves 1.
        a.listView.performItemClick(null, 1, 1);
        waitFor(() -> a.songdexList.size() == 1);
        // Tapping 101 opens the detail screen with that songdex as its parcelable extra.
        a.listView.performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SongdexDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, ((Songdex) next.getParcelableExtra("INTENT_SONGDEX")).id);
    }
}
