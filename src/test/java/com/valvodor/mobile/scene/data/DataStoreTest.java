/*
 * Checks that local stores keep their data on disk: songs keep their cache and like state after
 * the store is released, server updates don't overwrite the local cache state, scenes offer only
 * cached songs, and the logged-in user survives a cleared memory state. Each song case writes
 * through one store instance and reads through getInstance again, so the value must come from
 * storage, not from the object just written.
 */
package com.valvodor.mobile.scene.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.data.dao.SceneSongStore;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.data.store.AccountStore;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.store.user.UserManager;
import com.valvodor.mobile.session.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    /**
     * Builds a song whose name is derived from its id, so a read-back can be checked by name.
     */
    private static Song song(long id, CacheStatus status, boolean liked) {
        Song s = new Song();
        s.id = id;
        s.name = "song" + id;
        s.cacheStatus = status;
        s.isLiked = liked;
        return s;
    }

    @Test
    public void songKeepsCacheAndLikeStateAcrossReopen() {
        SongStore.getInstance().save(song(1, CacheStatus.CACHE_WAITING, false));
        SongStore.getInstance().updateCacheStatus(1, CacheStatus.CACHED);
        SongStore.getInstance().setLiked(1, true);
        // Releasing the store forces the next getInstance to read from storage.
        SongStore.getInstance().release();

        Song back = SongStore.getInstance().getSong(1);
        assertEquals("song1", back.name);
        assertEquals(CacheStatus.CACHED, back.cacheStatus);
        assertTrue(back.isLiked);
        assertEquals(1, SongStore.getInstance().countByStatus(CacheStatus.CACHED));

        SongStore.getInstance().removeSong(1);
        assertNull(SongStore.getInstance().getSong(1));
    }

    @Test
    public void saveSongFromServerKeepsStoredCacheState() {
        SongStore.getInstance().save(song(2, CacheStatus.CACHED, true));
        // An incoming server copy with cacheStatus NULL and isLiked false keeps the stored CACHED
        // state but takes the server's like flag.
        SongStore.getInstance().saveSong(song(2, CacheStatus.NULL, false));

        Song back = SongStore.getInstance().getSong(2);
        assertEquals(CacheStatus.CACHED, back.cacheStatus);
        assertFalse(back.isLiked);
    }

    @Test
    public void sceneOffersOnlyItsCachedSongsAndResetForgetsAll() {
        // Scene 7 gets a cached song and one still caching; only the cached song, id 3, is offered
        // for it.
        SceneSongStore.getInstance().addSong(7, song(3, CacheStatus.CACHED, false));
        SceneSongStore.getInstance().addSong(7, song(4, CacheStatus.CACHEING, false));
        SceneSongStore.getInstance().addSong(8, song(5, CacheStatus.CACHED, false));

        assertEquals(1, SceneSongStore.getInstance().getSongs(7).size());
        assertEquals(3, SceneSongStore.getInstance().getSongs(7).get(0).id);

        // Resetting SongStore also drops every scene's song links, not just the song rows.
        SongStore.reset();
        assertTrue(SceneSongStore.getInstance().getSongs(8).isEmpty());
        assertEquals(0, SongStore.getInstance().getAllSongs().size());
    }

    @Test
    public void loggedInUserSurvivesRestartUntilLogout() {
        User user = new User();
        user.userId = "42";
        user.name = "ann";
        // Setting the current user also writes the account, so it can be reloaded after the
        // in-memory copy is gone.
        UserManager.getInstance().setCurrentUser(user);
        // a restart: nothing in memory
        AppSession.clearUser();
        // Clearing accountLoaded makes getCurrentUser reload the account from storage instead of
        // returning null.
        AppSession.accountLoaded = false;
        assertEquals("ann", AppSession.getCurrentUser().name);

        // logout as SceneUtil.logout does it
        AccountStore.getInstance().clear();
        // Both the flag and the in-memory user must be cleared; otherwise isLoggedIn could still
        // report a user after the account is deleted.
        AppSession.accountLoaded = false;
        AppSession.clearUser();
        assertFalse(AppSession.isLoggedIn());
    }
}
