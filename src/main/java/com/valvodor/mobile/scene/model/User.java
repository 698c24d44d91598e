/*
 * User profile record with string fields only, read from and written to JSON and carried through
 * parcels as that JSON text. CREATOR parses what writeToParcel wrote, so a parcel round trip keeps
 * exactly the five fields toJson writes.
 */
package com.valvodor.mobile.scene.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Parcelable {
    public String userId;
    public String name;
    public String email;
    public String normalHead;
    public String introduction;

    public static User fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        User user = new User();
        user.userId = Models.str(json, "userId");
        user.name = Models.str(json, "name");
        user.email = Models.str(json, "email");
        user.normalHead = Models.str(json, "normalHead");
        user.introduction = Models.str(json, "introduction");
        return user;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // put drops null fields from the object, so they come back through fromJson as
            // whatever Models.str gives for a missing key.
            json.put("userId", userId).put("name", name).put("email", email)
                    .put("normalHead", normalHead).put("introduction", introduction);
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

    public static final Creator<User> CREATOR = new Creator<User>() {
        public User createFromParcel(Parcel in) {
            // A parcel holds a single JSON string, so reading must go through Models.parse and
            // then fromJson, in that order.
            return fromJson(Models.parse(in.readString()));
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
