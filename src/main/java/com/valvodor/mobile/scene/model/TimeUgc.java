/*
 * Builds a moment from JSON: the share image, three colours turned into colour ints by
 * DialogUtils.parseColor, and the attached scene, song and songdex. Each attached item is parsed
 * by its own fromJson and is null when absent.
 */
package com.valvodor.mobile.scene.model;

import com.valvodor.mobile.scene.util.DialogUtils;

import org.json.JSONObject;

/**
 * A user's published moment: a song or songdex with a share image and its colours.
 */
public class TimeUgc {
    public long time;
    public String shareImage;
    public int backgroundColor;
    public int primaryTextColor;
    public int secondaryTextColor;
    public Scene scene;
    public Song song;
    public Songdex songdex;

    /** Colours come as "r,g,b,a" text (alpha 0-1). */
    public static TimeUgc fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        TimeUgc t = new TimeUgc();
        t.time = json.optLong("time");
        t.shareImage = Models.str(json, "shareImage");
        // A missing or null colour key skips parsing and leaves the int at 0, the field's default.
        if (!json.isNull("backgroundColor")) {
            t.backgroundColor = DialogUtils.parseColor(json.optString("backgroundColor"));
        }
        if (!json.isNull("primaryTextColor")) {
            t.primaryTextColor = DialogUtils.parseColor(json.optString("primaryTextColor"));
        }
        if (!json.isNull("secondaryTextColor")) {
            t.secondaryTextColor = DialogUtils.parseColor(json.optString("secondaryTextColor"));
        }
        // optJSONObject returns null for a missing key and each fromJson then returns null, so
        // only the attached items present in the JSON are set.
        t.scene = Scene.fromJson(json.optJSONObject("scene"));
        t.song = Song.fromJson(json.optJSONObject("song"));
        t.songdex = Songdex.fromJson(json.optJSONObject("songdex"));
        return t;
    }
}
