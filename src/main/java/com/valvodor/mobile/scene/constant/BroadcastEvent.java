/*
 * Fully qualified action strings for broadcasts about opening the player, a songdex fetch failing
 * and the scene service being bound.
 */
package com.valvodor.mobile.scene.constant;

/**
 * Broadcast actions the scene screen listens to.
 */
public class BroadcastEvent {
    public static final String OPEN_PLAYER = "com.valvodor.mobile.scene.OPEN_PLAYER";
    public static final String FETCH_SONGDEX_ERROR = "com.valvodor.mobile.scene.FETCH_SONGDEX_ERROR";
    public static final String SCENE_SERVICE_IS_BIND = "com.valvodor.mobile.scene.SCENE_SERVICE_IS_BIND";
}
