/*
 * Implemented by the menu's owner; each menu click listener calls exactly one of these methods.
 */
package com.valvodor.mobile.scene.util;

/**
 * The song menu's rows: play, like (red heart), cache and share.
 */
public interface MenuCallback {
    void onPlayer();

    void onRed();

    void onCache();

    void onShare();
}
