/*
 * Holds one shared copy of a songdex list behind synchronized methods. record replaces the list,
 * getSongdexList hands out copies and cleanup empties it.
 */
package com.valvodor.mobile.scene.util;

import com.valvodor.mobile.scene.model.Songdex;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the songdex list an autoplayed songdex came with, so the player can reopen that list at
 * the playing songdex; cleared on exit.
 */
public class CleanupManager {
    private static final CleanupManager instance = new CleanupManager();
    private final List<Songdex> songdexList = new ArrayList<Songdex>();

    public static CleanupManager getInstance() {
        return instance;
    }

    /**
     * Keeps the list as the detail screen shows it: the songdex first when the list lacks it.
     */
    public synchronized void record(Songdex songdex, List<Songdex> list) {
        // Each record replaces the earlier list entirely; a null list leaves just the songdex.
        songdexList.clear();
        if (list != null) {
            songdexList.addAll(list);
        }
        for (Songdex listed : songdexList) {
            // Items are matched by id, not by object, so a songdex already listed under the same
            // id is not added twice.
            if (listed.id == songdex.id) {
                return;
            }
        }
        // For example, the list [B, C] with songdex A gives [A, B, C].
        songdexList.add(0, songdex);
    }

    public synchronized List<Songdex> getSongdexList() {
        // Returns a copy, so callers cannot change the kept list or race with record.
        return new ArrayList<Songdex>(songdexList);
    }

    public synchronized void cleanup() {
        songdexList.clear();
    }
}
