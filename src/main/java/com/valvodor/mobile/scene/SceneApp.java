/*
 * Application subclass that stores itself in a static field when the process starts and sets up
 * the shared Universal Image Loader with its default configuration. The isInited check means the
 * loader is set up only once per process; release() later empties its memory cache and stops it.
 */
package com.valvodor.mobile.scene;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SceneApp extends Application {
    private static SceneApp instance;

    public static SceneApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this line has run.
        instance = this;
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * 释放图片加载器占用的内存和线程
     */
    public void release() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().stop();
    }
}
