/*
 * Two tables of the same shape, playlist and history, share one writer and one reader: put
 * replaces the row with that id and stamps it with the current time, and list reads the JSON back
 * newest first.
 */
package com.valvodor.mobile.scene.data.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvodor.mobile.scene.data.local.SceneDb;
import com.valvodor.mobile.scene.model.Models;
import com.valvodor.mobile.scene.model.Songdex;

import java.util.ArrayList;

/**
 * Songdexes kept on the device (the offline list) and the history of played songdexes.
 */
public class PlaylistStore {

    public static void saveSongdex(Songdex songdex) {
        put("playlist", songdex);
    }

    public static ArrayList<Songdex> getSongdexes() {
        return list("playlist", null);
    }

    /** null when not saved. */
    public static Songdex getSongdex(long id) {
        // Reuses the shared reader with an id filter, so the result holds at most one songdex
        // because id is the key.
        ArrayList<Songdex> list = list("playlist", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    public static void removeSongdex(long id) {
        SceneDb.open().delete("playlist", "id = ?", new String[]{String.valueOf(id)});
    }

    public static void clear() {
        SceneDb.open().delete("playlist", null, null);
    }

    /** Records a played songdex; played again it moves to the top. */
    public static void addHistory(Songdex songdex) {
        put("history", songdex);
    }

    /** Newest first. */
    public static ArrayList<Songdex> getHistory() {
        return list("history", null);
    }

    public static void clearHistory() {
        SceneDb.open().delete("history", null, null);
    }

    /**
     * CONFLICT_REPLACE on the id key means saving a songdex again overwrites its JSON and
     * refreshes its time, which is what moves it to the top of the history.
     */
    private static void put(String table, Songdex songdex) {
        ContentValues values = new ContentValues();
        values.put("id", songdex.id);
        values.put("json", songdex.toJson().toString());
        values.put("time", System.currentTimeMillis());
        SceneDb.open().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static ArrayList<Songdex> list(String table, String id) {
        ArrayList<Songdex> list = new ArrayList<Songdex>();
        // Ties on time fall back to rowid, which is the id, so of two rows saved in the same
        // millisecond the higher id comes first.
        Cursor c = SceneDb.open().query(table, new String[]{"json"}, id == null ? null : "id = ?",
                id == null ? null : new String[]{id}, null, null, "time DESC, rowid DESC");
        try {
            while (c.moveToNext()) {
                Songdex songdex = Songdex.fromJson(Models.parse(c.getString(0)));
                // Rows whose JSON yields no songdex are left out.
                if (songdex != null) {
                    list.add(songdex);
                }
            }
        } finally {
            c.close();
        }
        return list;
    }
}
