/*
 * Resolves the app's cache, lyric and song folders, creates each one when it is asked for, and
 * measures or empties them. Every call reads the SD card choice and mount state again through
 * getBaseDir, so a change of setting or card takes effect on the next call; the singleton keeps no
 * paths. Size, free space and clearing all use that same base folder, so they follow the current
 * choice as well.
 */
package com.valvodor.mobile.scene.util.device;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.util.SdCardPrefs;
import com.valvodor.mobile.scene.util.StorageState;

import java.io.File;

/**
 * The app's storage folders (cache, lyric, song) under its files folder, or under its folder on
 * the SD card when the user chose the SD card and it is mounted.
 */
public class StorageHelper {
    /**
     * Indexes 0, 1 and 2 are the cache, lyric and song folders. getCacheSize and clearCache walk
     * the whole array, so a folder added here is also counted and cleared.
     */
    private static final String[] FOLDERS = {"cache", "lyric", "song"};
    private static StorageHelper instance;

    public static synchronized StorageHelper getInstance() {
        if (instance == null) {
            instance = new StorageHelper();
        }
        return instance;
    }

    private File getBaseDir() {
        Context context = SceneApp.getInstance().getContext();
        File dir = null;
        // getExternalFilesDir can return null when external storage is unavailable, so the
        // internal files folder is the fallback even when the SD card is chosen.
        if (SdCardPrefs.isUseSdCard() && StorageState.isSdCardMounted()) {
            dir = context.getExternalFilesDir(null);
        }
        return dir != null ? dir : context.getFilesDir();
    }

    private String getDir(String name) {
        File dir = new File(getBaseDir(), name);
        // mkdirs returns false when the folder already exists or cannot be made. The result is
        // ignored, so callers get the path either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String getCacheDir() {
        return getDir(FOLDERS[0]);
    }

    public String getLyricDir() {
        return getDir(FOLDERS[1]);
    }

    public String getSongDir() {
        return getDir(FOLDERS[2]);
    }

    /**
     * Free space of the storage in MB; 0 when it cannot be read.
     */
    public long getAvailableSpace() {
        // The divisor is a long literal. For example, 1,572,864 usable bytes gives 1, and anything
        // under 1,048,576 gives 0.
        return getBaseDir().getUsableSpace() / (1024L * 1024L);
    }

    /**
     * Bytes held by the cache, lyric and song folders.
     */
    public long getCacheSize() {
        long size = 0;
        for (String name : FOLDERS) {
            size += sizeOf(new File(getBaseDir(), name));
        }
        return size;
    }

    /**
     * Empties the cache, lyric and song folders and the image loader's disk cache.
     */
    public void clearCache() {
        for (String name : FOLDERS) {
            deleteContents(new File(getBaseDir(), name));
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearDiskCache();
        }
    }

    /**
     * Recursive: a file counts its length and a folder counts the sum of its children. listFiles
     * returns null for a missing or unreadable folder, which counts as 0.
     */
    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Depth first: a child's contents go before the child, because File.delete cannot remove a
     * non-empty folder. The folder passed in is kept and only emptied, and failed deletes are
     * ignored.
     */
    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }
}
