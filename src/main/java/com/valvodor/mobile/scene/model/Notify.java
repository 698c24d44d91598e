/*
 * Turns one notification JSON object into a Notify and parses the related songdex with
 * Songdex.fromJson; a null object gives null.
 */
package com.valvodor.mobile.scene.model;

import org.json.JSONObject;

/**
 * A notification about a songdex (rel_ugc) of the user.
 */
public class Notify {
    public long id;
    public String content;
    public String addTime;
    public String userName;
    public String userHead;
    public Songdex rel_ugc;

    public static Notify fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Notify n = new Notify();
        n.id = json.optLong("id");
        n.content = Models.str(json, "content");
        n.addTime = Models.str(json, "addTime");
        n.userName = Models.str(json, "userName");
        n.userHead = Models.str(json, "userHead");
        // optJSONObject gives null when rel_ugc is absent or is not an object, and
        // Songdex.fromJson then returns null, so rel_ugc may be null.
        n.rel_ugc = Songdex.fromJson(json.optJSONObject("rel_ugc"));
        return n;
    }
}
