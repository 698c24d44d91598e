/*
 * A song comment that converts to and from JSON and travels as a Parcel holding only its JSON
 * text.
 */
package com.valvodor.mobile.scene.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment implements Parcelable {
    public long id;
    public String authorId;
    public String authorName;
    public String authorHead;
    public String content;
    public String addTime;

    public static Comment fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Comment c = new Comment();
        c.id = json.optLong("id");
        c.authorId = Models.str(json, "authorId");
        c.authorName = Models.str(json, "authorName");
        c.authorHead = Models.str(json, "authorHead");
        // Unlike the other text fields, a missing or null content becomes an empty string, never
        // null.
        c.content = json.isNull("content") ? "" : json.optString("content");
        c.addTime = Models.str(json, "addTime");
        return c;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key put with a null value, so null fields are absent from the
            // output and read back as null (content as an empty string).
            json.put("id", id).put("authorId", authorId).put("authorName", authorName)
                    .put("authorHead", authorHead).put("content", content).put("addTime", addTime);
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

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        public Comment createFromParcel(Parcel in) {
            // The Parcel carries just the JSON string, so unparseable text yields a null comment.
            return fromJson(Models.parse(in.readString()));
        }

        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
