/*
 * Keeps the scene-to-song link table next to SongStore's song rows: adding a link stores the song
 * first when needed, and reading a scene joins back to only its cached songs.
 */
package com.valvodor.mobile.scene.data.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.data.local.SceneDb;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.model.Song;

import java.util.ArrayList;

/**
 * Which songs belong to which scene, so a scene can play its cached songs offline.
 */
public class SceneSongStore {
    private static SceneSongStore instance;

    public static synchronized SceneSongStore getInstance() {
        if (instance == null) {
            instance = new SceneSongStore();
        }
        return instance;
    }

    /** Records the song under the scene; the song itself is saved only when not yet stored. */
    public void addSong(long sceneId, Song song) {
        // An already stored song is not overwritten, so its stored cache and like state survive.
        if (SongStore.getInstance().getSong(song.id) == null) {
            SongStore.getInstance().save(song);
        }
        ContentValues values = new ContentValues();
        values.put("scene_id", sceneId);
        values.put("song_id", song.id);
        // The (scene_id, song_id) primary key plus CONFLICT_IGNORE makes adding the same pair
        // twice a no-op.
        SceneDb.open().insertWithOnConflict("scene_song", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** The scene's songs that are cached on this device. */
    public ArrayList<Song> getSongs(long sceneId) {
        // Only songs with cache_status 3 (CACHED) come back; a linked song that is still waiting
        // or has failed is left out.
        return SongStore.getInstance().query(
                "id IN (SELECT song_id FROM scene_song WHERE scene_id = ?) AND cache_status = ?",
                String.valueOf(sceneId), String.valueOf(CacheStatus.CACHED.getValue()));
    }
}
