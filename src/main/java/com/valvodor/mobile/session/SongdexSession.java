/*
 * Keeps the ordered songdex list of the current scene or detail screen and mirrors it into
 * AppSession.currentSongdexes as an ArrayList copy. Changes made through the list that
 * getCurrentSongdexList returns reach that copy only when refresh is called.
 */
package com.valvodor.mobile.session;

import com.valvodor.mobile.scene.model.Songdex;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The songdexes loaded for the current scene or detail screen, in play order.
 */
public class SongdexSession {
    private static LinkedList<Songdex> songdexes = new LinkedList<Songdex>();

    /** The songdex being played, else the first loaded one. */
    public static Songdex getSongdex() {
        Songdex playing = AppSession.getCurrentSongdex();
        // peekFirst gives null on an empty list, so with nothing playing and nothing loaded the
        // result is null.
        return playing != null ? playing : songdexes.peekFirst();
    }

    public static LinkedList<Songdex> getCurrentSongdexList() {
        return songdexes;
    }

    public static void setCurrentSongdexList(LinkedList<Songdex> list) {
        // null is stored as an empty list, so getCurrentSongdexList never returns null.
        songdexes = list == null ? new LinkedList<Songdex>() : list;
        refresh();
    }

    /** Publishes the list to AppSession.currentSongdexes (shown by the current-list screen). */
    public static void refresh() {
        AppSession.currentSongdexes = new ArrayList<Songdex>(songdexes);
    }

    public static void reset() {
        songdexes = new LinkedList<Songdex>();
        AppSession.currentSongdexes = new ArrayList<Songdex>();
    }
}
