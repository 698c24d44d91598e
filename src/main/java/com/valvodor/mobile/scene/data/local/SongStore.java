/*
 * Reads and writes the song table, where each row holds a song's JSON plus separate cache_status
 * and liked columns. All reads go through query(), which parses each row's JSON and then
 * overwrites both states from their columns, so the columns win over the JSON. Writes either
 * replace the whole row (save) or update one column by id, which changes nothing when the song is
 * not stored.
 */
package com.valvodor.mobile.scene.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.model.Models;
import com.valvodor.mobile.scene.model.Song;

import java.util.ArrayList;

/**
 * Songs known on this device with their cache state and like state, kept across restarts.
 */
public class SongStore {
    private static SongStore instance;

    public static synchronized SongStore getInstance() {
        if (instance == null) {
            instance = new SongStore();
        }
        return instance;
    }

    /** Closes the database; the next getInstance() opens it again. */
    public void release() {
        // Clearing the singleton under the class lock keeps it in step with getInstance(); the
        // database itself is reopened lazily by SceneDb.open().
        synchronized (SongStore.class) {
            instance = null;
        }
        SceneDb.closeDb();
    }

    /** Forgets every stored song (all data cleared). */
    public static void reset() {
        SceneDb.open().delete("song", null, null);
        // The scene links go too, since they point at song ids that no longer exist.
        SceneDb.open().delete("scene_song", null, null);
    }

    /** Inserts or replaces the song with its cacheStatus and isLiked. */
    public void save(Song song) {
        ContentValues values = new ContentValues();
        values.put("id", song.id);
        // A null cacheStatus is stored as -1 (NULL), which fromValue reads back as NULL, so the
        // column is never SQL null.
        values.put("cache_status", (song.cacheStatus == null ? CacheStatus.NULL : song.cacheStatus).getValue());
        values.put("liked", song.isLiked ? 1 : 0);
        values.put("json", song.toJson().toString());
        SceneDb.open().insertWithOnConflict("song", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Inserts the song, or updates a stored one keeping its stored cache state. */
    public void saveSong(Song song) {
        // Without this, re-saving a song copy (for example one built from server data) would
        // replace its local cache state with the copy's cacheStatus.
        Song stored = getSong(song.id);
        if (stored != null) {
            song.cacheStatus = stored.cacheStatus;
        }
        save(song);
    }

    /** Stores song.cacheStatus, inserting the song when missing. */
    public void setCacheStatus(Song song) {
        // updateCacheStatus alone would match no row for an unknown song, hence the insert path.
        if (getSong(song.id) == null) {
            save(song);
        } else {
            updateCacheStatus(song.id, song.cacheStatus);
        }
    }

    public void updateCacheStatus(long id, CacheStatus status) {
        ContentValues values = new ContentValues();
        values.put("cache_status", (status == null ? CacheStatus.NULL : status).getValue());
        SceneDb.open().update("song", values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Updates only an existing row; for an unknown id nothing is written.
     */
    public void setLiked(long id, boolean liked) {
        ContentValues values = new ContentValues();
        values.put("liked", liked ? 1 : 0);
        SceneDb.open().update("song", values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** null when the song is not stored. */
    public Song getSong(long id) {
        ArrayList<Song> list = query("id = ?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    public void removeSong(long id) {
        SceneDb.open().delete("song", "id = ?", new String[]{String.valueOf(id)});
    }

    public int countByStatus(CacheStatus status) {
        Cursor c = SceneDb.open().rawQuery("SELECT COUNT(*) FROM song WHERE cache_status = ?",
                new String[]{String.valueOf(status.getValue())});
        try {
            // COUNT(*) yields one row; the 0 fallback only covers an empty cursor.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public ArrayList<Song> getSongsByStatus(CacheStatus status) {
        return query("cache_status = ?", String.valueOf(status.getValue()));
    }

    public ArrayList<Song> getAllSongs() {
        return query(null);
    }

    public ArrayList<Song> getLikedSongs() {
        return query("liked = ?", "1");
    }

    public ArrayList<Song> query(String where, String... args) {
        ArrayList<Song> list = new ArrayList<Song>();
        // Ordered by rowid, which is the song id here, so results come back in ascending id order.
        Cursor c = SceneDb.open().query("song", new String[]{"json", "cache_status", "liked"}, where, args, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                Song song = Song.fromJson(Models.parse(c.getString(0)));
                // Rows whose JSON does not give a song are skipped rather than failing the whole
                // read.
                if (song != null) {
                    song.cacheStatus = CacheStatus.fromValue(c.getInt(1));
                    song.isLiked = c.getInt(2) == 1;
                    list.add(song);
                }
            }
        } finally {
            c.close();
        }
        return list;
    }
}
