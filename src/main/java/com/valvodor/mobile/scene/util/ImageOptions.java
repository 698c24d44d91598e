/*
 * Builds Universal Image Loader display options that show one placeholder while loading, for an
 * empty URI and on failure. All the cover and list getters share the default scene image, and
 * headImageOptions uses the user icon instead.
 */
package com.valvodor.mobile.scene.util;

import com.gfdhhg.jytddfs.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valvodor.mobile.scene.SceneApp;

/**
 * The image loader's display options: covers and avatars, cached in memory and, while caching is
 * enabled, on disk.
 */
public class ImageOptions {
    /**
     * Read only when options are built, so a change affects options fetched afterwards, not ones a
     * caller already holds.
     */
    private static boolean diskCacheEnabled = true;

    /**
     * Builds a new options object on every call. Memory caching is always on, and disk caching
     * follows the flag.
     */
    private static DisplayImageOptions build(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(diskCacheEnabled)
                .build();
    }

    public static void setCacheEnabled(SceneApp app, boolean enabled) {
        diskCacheEnabled = enabled;
    }

    public static DisplayImageOptions getDisplayOptions() {
        return build(R.drawable.songdex_scene_default);
    }

    public static DisplayImageOptions getCoverOptions() {
        return getDisplayOptions();
    }

    public static DisplayImageOptions albumCoverOptions() {
        return getDisplayOptions();
    }

    public static DisplayImageOptions songdexCoverOptions() {
        return getDisplayOptions();
    }

    public static DisplayImageOptions listImageOptions() {
        return getDisplayOptions();
    }

    public static DisplayImageOptions headImageOptions() {
        return build(R.drawable.menu_user);
    }
}
