/*
 * Recommendation entry that carries a songdex, an essay link, or both, read from JSON, written
 * back with toJson and parcelled as that JSON text. The nested songdex goes through Songdex's own
 * fromJson and toJson. The essay object is created only when the JSON has one, so either part may
 * be null.
 */
package com.valvodor.mobile.scene.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A hot-feed recommendation: a songdex (type 98, songdexVO) or a web essay (type 13, essay).
 */
public class SongdexRec implements Parcelable {
    /**
     * Holds only the essay's link; any other essay fields in the JSON are dropped.
     */
    public static class Essay {
        public String httpLink;
    }

    public int type;
    public String title;
    public String summary;
    public String coverUrl;
    public long pubTime;
    public Songdex songdexVO;
    public Essay essay;

    public static SongdexRec fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        SongdexRec rec = new SongdexRec();
        // type is not checked against the songdex or essay fields, which are both read whatever
        // its value; a missing type gives 0.
        rec.type = json.optInt("type");
        rec.title = Models.str(json, "title");
        rec.summary = Models.str(json, "summary");
        rec.coverUrl = Models.str(json, "coverUrl");
        rec.pubTime = json.optLong("pubTime");
        rec.songdexVO = Songdex.fromJson(json.optJSONObject("songdexVO"));
        JSONObject essay = json.optJSONObject("essay");
        if (essay != null) {
            rec.essay = new Essay();
            rec.essay.httpLink = Models.str(essay, "httpLink");
        }
        return rec;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type).put("title", title).put("summary", summary).put("coverUrl", coverUrl)
                    .put("pubTime", pubTime).put("songdexVO", songdexVO == null ? null : songdexVO.toJson());
            // The essay key is written only when an essay exists, which matches fromJson leaving
            // essay null when the key is missing.
            if (essay != null) {
                json.put("essay", new JSONObject().put("httpLink", essay.httpLink));
            }
        } catch (JSONException e) {
        }
        return json;
    }

    public String getPubTimeFormat() {
        // pubTime is taken as milliseconds since the epoch, which is what Date expects. It is
        // formatted in the device's default time zone, so the same entry can show a different day
        // in different zones.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(pubTime));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }

    public static final Creator<SongdexRec> CREATOR = new Creator<SongdexRec>() {
        public SongdexRec createFromParcel(Parcel in) {
            return fromJson(Models.parse(in.readString()));
        }

        public SongdexRec[] newArray(int size) {
            return new SongdexRec[size];
        }
    };
}
