/*
 * Serializable record of a scene or channel, read from and written to JSON under the keys id,
 * name, enName and type. The icon fields never pass through JSON, so a scene parsed from JSON or
 * written to it carries no icons.
 */
package com.valvodor.mobile.scene.model;

import com.valvodor.mobile.scene.constant.SceneType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Locale;

public class Scene implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String enName;
    /** SceneType: a scene of the scene screen, or a channel. */
    public int type;
    /** Icon resources, set on the client from the scene id. */
    public int iconNormal;
    public int iconOn;

    public static Scene fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Scene scene = new Scene();
        scene.id = json.optLong("id");
        scene.name = Models.str(json, "name");
        scene.enName = Models.str(json, "enName");
        // A missing or non-numeric type falls back to SceneType.SCENE_TYPE_SCENE, so an unmarked
        // entry counts as a scene.
        scene.type = json.optInt("type", SceneType.SCENE_TYPE_SCENE);
        return scene;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a scene without enName is written
            // without that key.
            json.put("id", id).put("name", name).put("enName", enName).put("type", type);
        } catch (JSONException e) {
        }
        return json;
    }

    /** The English name on an English system when the scene has one, else the name. */
    public String getNameByLanguage() {
        // All three conditions must hold; on a device set to French, or with an empty enName, name
        // is returned.
        if (enName != null && enName.length() > 0 && "en".equals(Locale.getDefault().getLanguage())) {
            return enName;
        }
        return name;
    }
}
