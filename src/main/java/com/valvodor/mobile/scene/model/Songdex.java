/*
 * Playlist record with its songs, read from JSON, written back with toJson and passed through
 * parcels as that JSON text. Because parcelling goes through toJson, songList and cacheStatus
 * survive it along with the scalar fields. The album-cover getters walk songList and collect one
 * cover URL for each song that has one.
 */
package com.valvodor.mobile.scene.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valvodor.mobile.scene.constant.DownloadStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A songdex (playlist) with its songs.
 */
public class Songdex implements Parcelable {
    public long id;
    public String title;
    public String desc;
    public String coverUrl;
    public long authorId;
    public String authorName;
    public int allPlayCount;
    public int pvCount;
    public int upCount;
    public int commentCount;
    /**
     * Starts as an empty list, but fromJson replaces it with whatever Models.songs returns.
     */
    public ArrayList<Song> songList = new ArrayList<Song>();
    /** Cache state of the whole songdex, null when none of it is cached. */
    public DownloadStatus cacheStatus;

    public static Songdex fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Songdex s = new Songdex();
        s.id = json.optLong("id");
        s.title = Models.str(json, "title");
        // isNull is true both for a missing key and for an explicit JSON null, and both cases give
        // an empty desc.
        s.desc = json.isNull("desc") ? "" : json.optString("desc");
        s.coverUrl = Models.str(json, "coverUrl");
        s.authorId = json.optLong("authorId");
        s.authorName = Models.str(json, "authorName");
        s.allPlayCount = json.optInt("allPlayCount");
        s.pvCount = json.optInt("pvCount");
        s.upCount = json.optInt("upCount");
        s.commentCount = json.optInt("commentCount");
        s.songList = Models.songs(json.optJSONArray("songList"));
        String status = Models.str(json, "cacheStatus");
        // Non-empty text must be a DownloadStatus constant name, as toJson writes it with name();
        // Enum.valueOf throws IllegalArgumentException for any other text. Empty or absent text
        // gives null.
        s.cacheStatus = TextUtils.isEmpty(status) ? null : DownloadStatus.valueOf(status);
        return s;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // cacheStatus goes out as its enum name; when it is null, put leaves the key out, and
            // fromJson reads that back as null.
            json.put("id", id).put("title", title).put("desc", desc).put("coverUrl", coverUrl)
                    .put("authorId", authorId).put("authorName", authorName).put("allPlayCount", allPlayCount)
                    .put("pvCount", pvCount).put("upCount", upCount).put("commentCount", commentCount)
                    .put("songList", Models.toArray(songList))
                    .put("cacheStatus", cacheStatus == null ? null : cacheStatus.name());
        } catch (JSONException e) {
        }
        return json;
    }

    public List<String> getAlbumTinyCover() {
        return covers(true);
    }

    public List<String> getAlbumNormalCover() {
        return covers(false);
    }

    /**
     * Skips songs whose chosen cover is null or empty, so the list can be shorter than songList
     * and its positions need not match song positions. For example, three songs where the middle
     * one lacks a small cover give two tiny covers.
     */
    private List<String> covers(boolean tiny) {
        List<String> list = new ArrayList<String>();
        // A null songList yields an empty list rather than an exception.
        for (int i = 0; songList != null && i < songList.size(); i++) {
            String url = tiny ? songList.get(i).smallCover : songList.get(i).normalCover;
            if (!TextUtils.isEmpty(url)) {
                list.add(url);
            }
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }

    public static final Creator<Songdex> CREATOR = new Creator<Songdex>() {
        public Songdex createFromParcel(Parcel in) {
            return fromJson(Models.parse(in.readString()));
        }

        public Songdex[] newArray(int size) {
            return new Songdex[size];
        }
    };
}
