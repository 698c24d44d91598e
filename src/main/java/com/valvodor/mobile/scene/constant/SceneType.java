package com.valvodor.mobile.scene.constant;

public class SceneType {
    public static final int SCENE_TYPE_SCENE = 1;
}
