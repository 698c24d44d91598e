/*
 * Builds a feed entry from JSON, reading the type and time and parsing all three possible
 * payloads.
 */
package com.valvodor.mobile.scene.model;

import org.json.JSONObject;

/**
 * One entry of a user's activity feed; type tells which of song, songdex and timeUgc it carries.
 */
public class Feed {
    public static final int TYPE_UP_SONGDEX = 1;
    public static final int TYPE_PUBLISH_SONGDEX = 2;
    public static final int TYPE_LIKE_SONG = 3;
    public static final int TYPE_PUBLISH_TIME_UGC = 4;

    public int type;
    public long dateTime;
    public Song song;
    public Songdex songdex;
    public TimeUgc timeUgc;

    public static Feed fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Feed feed = new Feed();
        // A missing type or dateTime becomes 0; type 0 matches none of the constants above.
        feed.type = json.optInt("type");
        feed.dateTime = json.optLong("dateTime");
        // Every payload is parsed whatever the type; the ones that don't apply come from absent
        // keys.
        feed.song = Song.fromJson(json.optJSONObject("song"));
        feed.songdex = Songdex.fromJson(json.optJSONObject("songdex"));
        feed.timeUgc = TimeUgc.fromJson(json.optJSONObject("timeUgc"));
        return feed;
    }
}
