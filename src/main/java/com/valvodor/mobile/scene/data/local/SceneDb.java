/*
 * Single SQLite helper behind every store: open() hands out the writable database of one helper
 * tied to the current SceneApp, and closeDb() drops that helper so the next open() builds a new
 * one.
 */
package com.valvodor.mobile.scene.data.local;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvodor.mobile.scene.SceneApp;

/**
 * The app database: songs with their cache and like state, the songs of each scene, the saved
 * songdexes and the songdex history.
 */
public class SceneDb extends SQLiteOpenHelper {
    private static SceneDb instance;
    private final SceneApp app;

    private SceneDb(SceneApp app) {
        super(app.getContext(), "scene.db", null, 1);
        this.app = app;
    }

    /** Opens the database of the running application (a new application instance reopens it). */
    public static synchronized SQLiteDatabase open() {
        // Comparing with the live SceneApp means a helper made for an earlier application object
        // is closed and replaced, not reused.
        if (instance == null || instance.app != SceneApp.getInstance()) {
            closeDb();
            instance = new SceneDb(SceneApp.getInstance());
        }
        return instance.getWritableDatabase();
    }

    public static synchronized void closeDb() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY makes id the rowid in song, playlist and history, so ordering by
        // rowid in the stores is ordering by id.
        db.execSQL("CREATE TABLE song (id INTEGER PRIMARY KEY, cache_status INTEGER, liked INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE scene_song (scene_id INTEGER, song_id INTEGER, PRIMARY KEY (scene_id, song_id))");
        db.execSQL("CREATE TABLE playlist (id INTEGER PRIMARY KEY, json TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY, json TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
