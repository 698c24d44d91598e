/*
 * Every field is static, so the values last for the whole process and every screen reads the same
 * copy. The user is read lazily, at most once while accountLoaded is false. The play and caching
 * setters keep paired fields consistent. Scene changes and shutdown reset the per-scene and
 * playback values.
 */
package com.valvodor.mobile.session;

import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;
import com.valvodor.mobile.scene.store.user.UserManager;

import java.util.ArrayList;

/**
 * In-memory state of the running app: the logged-in user, the scene, songdex and song being
 * played, the song being cached, and flags the screens share. The player and the cache service
 * keep the play and cache state up to date.
 */
public class AppSession {
    public static boolean NETWORK_AVAILABLE;
    /** Whether the user was read from the account store since start or logout. */
    public static boolean accountLoaded;
    public static boolean active;
    public static boolean cacheEnabled;
    public static boolean exiting;
    public static boolean hotFeedLoaded;
    public static boolean loadingUser;
    public static boolean userChanged;
    public static boolean offlineMode;
    public static boolean guestMode;
    public static boolean sessionExpired;
    public static boolean debug;

    public static Scene currentScene;
    public static Scene activeScene;
    public static boolean channelActive;
    public static boolean channelPlaying;
    public static boolean likeMode;
    public static boolean redChannelMode;
    public static long redChannelSongdexId = -1;
    /**
     * initScene, shutdown and SongdexSession assign a new list here rather than clearing this one,
     * so a list a screen already holds keeps its items.
     */
    public static ArrayList<Songdex> currentSongdexes = new ArrayList<Songdex>();

    public static PlayerController player;
    public static PlayerServiceNew sceneService;

    private static User user;
    private static Song currentSong;
    private static Songdex currentSongdex;
    private static boolean playing;
    private static boolean paused;
    private static Song cachingSong;
    /**
     * -1 means no songdex; setCachingSong(null) and shutdown both put it back.
     */
    private static long cachingSongdexId = -1;

    /** The logged-in user; read once from the account store after start or logout. */
    public static User getCurrentUser() {
        // accountLoaded stops a second store lookup when the store held no user. clearUser leaves
        // the flag set, so after it this returns null without reading the store again.
        if (user == null && !accountLoaded) {
            accountLoaded = true;
            user = UserManager.getInstance().getCurrentUser();
        }
        return user;
    }

    public static void setCurrentUser(User u) {
        user = u;
        // Setting the flag stops a later getCurrentUser from replacing this user with the stored
        // one, even when the user passed in is null.
        accountLoaded = true;
    }

    public static void clearUser() {
        user = null;
    }

    public static boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public static Song getCurrentSong() {
        return currentSong;
    }

    public static void setCurrentSong(Song song) {
        currentSong = song;
    }

    public static Songdex getCurrentSongdex() {
        return currentSongdex;
    }

    public static void setCurrentSongdex(Songdex songdex) {
        currentSongdex = songdex;
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static boolean isPaused() {
        return paused;
    }

    /** Called by the player: playing and paused are exclusive; both false when stopped. */
    public static void setPlayState(boolean isPlaying, boolean isPaused) {
        playing = isPlaying;
        // For example, (true, true) gives playing without paused, (false, true) gives paused, and
        // (false, false) means stopped.
        paused = !isPlaying && isPaused;
    }

    public static Song getCachingSong() {
        return cachingSong;
    }

    /** Called by the cache service with the song it downloads, null when idle. */
    public static void setCachingSong(Song song) {
        cachingSong = song;
        // Clearing the song also clears the songdex id, but setting a song leaves the id as it is,
        // so callers set the id separately.
        if (song == null) {
            cachingSongdexId = -1;
        }
    }

    /** The songdex whose songs the cache service is downloading. */
    public static void setCachingSongdexId(long songdexId) {
        cachingSongdexId = songdexId;
    }

    public static long getCachingSongdexId() {
        return cachingSongdexId;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** Entering a scene afresh: forgets the songdexes and song of the previous one. */
    public static void initScene(Scene scene) {
        // Only the song list, song, songdex and channel flag are reset; currentScene and
        // activeScene keep their values until switchScene.
        currentSongdexes = new ArrayList<Songdex>();
        currentSongdex = null;
        currentSong = null;
        channelActive = false;
    }

    public static void switchScene(Scene scene) {
        currentScene = scene;
        activeScene = scene;
    }

    /** The app exits: playback and the player service stop, play and cache state is dropped; the user stays stored. */
    public static void shutdown() {
        PlayerController.stopPlayback();
        exiting = true;
        active = false;
        playing = false;
        paused = false;
        currentSong = null;
        currentSongdex = null;
        currentScene = null;
        activeScene = null;
        currentSongdexes = new ArrayList<Songdex>();
        cachingSong = null;
        cachingSongdexId = -1;
        // The player and service references are dropped, so no later caller reaches them through
        // the session.
        player = null;
        sceneService = null;
    }
}
