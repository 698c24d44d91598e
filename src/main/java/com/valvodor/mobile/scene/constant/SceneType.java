/*
 * Integer type codes telling a scene (1) from a channel (2).
 */
package com.valvodor.mobile.scene.constant;

public class SceneType {
    public static final int SCENE_TYPE_SCENE = 1;
    public static final int SCENE_TYPE_CHANNEL = 2;
}
