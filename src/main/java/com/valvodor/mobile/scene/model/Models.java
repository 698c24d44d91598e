/*
 * Shared JSON helpers for the models: tolerant parsing, null-aware string reads, and conversion of
 * song lists both ways.
 */
package com.valvodor.mobile.scene.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * JSON helpers shared by the models.
 */
public class Models {

    /** null when the text is not a JSON object. */
    public static JSONObject parse(String text) {
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The text under key; null when the key is missing or JSON null. */
    public static String str(JSONObject json, String key) {
        // Needed because optString on a JSON null gives the text "null" rather than null.
        return json.isNull(key) ? null : json.optString(key);
    }

    public static ArrayList<Song> songs(JSONArray array) {
        ArrayList<Song> list = new ArrayList<Song>();
        // A null array gives an empty list, and entries that yield no song are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            Song song = Song.fromJson(array.optJSONObject(i));
            if (song != null) {
                list.add(song);
            }
        }
        return list;
    }

    public static JSONArray toArray(ArrayList<Song> songs) {
        JSONArray array = new JSONArray();
        // A null list gives an empty array.
        for (int i = 0; songs != null && i < songs.size(); i++) {
            array.put(songs.get(i).toJson());
        }
        return array;
    }
}
