/*
 * Song record that moves between the server's JSON, the app's own JSON and Android parcels.
 * writeToParcel writes the toJson text and CREATOR parses it back through fromJson, so only the
 * fields toJson writes survive a parcel. lyric is never written, so it is always lost on the way.
 */
package com.valvodor.mobile.scene.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.util.SceneUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Song implements Parcelable {
    public long id;
    public String name;
    public String artistName;
    public String albumName;
    public String audioUrl;
    public String smallCover;
    public String normalCover;
    public String bigCover;
    public String lyricId;
    public boolean isLiked;
    public CacheStatus cacheStatus = CacheStatus.NULL;
    /** Parsed lyric, filled by the player; not sent by the server. */
    public Lyric lyric;

    public static Song fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Song song = new Song();
        song.id = json.optLong("id");
        song.name = Models.str(json, "name");
        song.artistName = Models.str(json, "artistName");
        song.albumName = Models.str(json, "albumName");
        song.audioUrl = Models.str(json, "audioUrl");
        song.smallCover = Models.str(json, "smallCover");
        song.normalCover = Models.str(json, "normalCover");
        song.bigCover = Models.str(json, "bigCover");
        // lyricId is kept null when SceneUtil.isEmptyOrNull accepts the text, and optString gives
        // an empty string when the key is absent.
        song.lyricId = SceneUtil.isEmptyOrNull(json.optString("lyricId")) ? null : json.optString("lyricId");
        song.isLiked = json.optBoolean("isLiked");
        // A missing cacheStatus uses CacheStatus.NULL's value, so parsing yields NULL rather than
        // leaving the field unset; CacheStatus.fromValue maps the number back.
        song.cacheStatus = CacheStatus.fromValue(json.optInt("cacheStatus", CacheStatus.NULL.getValue()));
        return song;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null cacheStatus is written as CacheStatus.NULL's value so that fromJson reads it
            // back as NULL; put leaves out null strings such as a missing lyricId.
            json.put("id", id).put("name", name).put("artistName", artistName).put("albumName", albumName)
                    .put("audioUrl", audioUrl).put("smallCover", smallCover).put("normalCover", normalCover)
                    .put("bigCover", bigCover).put("lyricId", lyricId).put("isLiked", isLiked)
                    .put("cacheStatus", (cacheStatus == null ? CacheStatus.NULL : cacheStatus).getValue());
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        public Song createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote; the parcel holds nothing else for
            // a song.
            return fromJson(Models.parse(in.readString()));
        }

        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
