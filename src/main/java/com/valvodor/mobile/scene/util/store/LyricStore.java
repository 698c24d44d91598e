/*
 * Saves, reads and deletes lyric texts as UTF-8 files named by lyric id in the lyric folder, which
 * follows the storage choice at the time of each call. A failed save deletes the partial file, so
 * a later read gets null rather than a cut-off text.
 */
package com.valvodor.mobile.scene.util.store;

import com.valvodor.mobile.scene.util.device.StorageHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lyric texts saved as files named by lyric id in the lyric folder.
 */
public class LyricStore {

    private static File file(String lyricId) {
        return new File(StorageHelper.getInstance().getLyricDir(), lyricId);
    }

    public static boolean saveLyric(String lyricId, String text) {
        File f = file(lyricId);
        f.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(f);
            try {
                // The stream is closed in finally. If either write or close throws, the catch
                // removes the file and the method returns false.
                out.write(text.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            f.delete();
            return false;
        }
    }

    /** null when not saved. */
    public static String getLyric(String lyricId) {
        File f = file(lyricId);
        // An id that was never saved, or a path that is a folder, gives null without opening
        // anything.
        if (!f.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(f);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // read returns -1 at end of stream. The test for greater than zero also stops on
                // 0, which happens only for an empty buffer.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                // Bytes are decoded once at the end, so a multi-byte UTF-8 character split across
                // two 4096-byte reads is still decoded correctly.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static void removeLyric(String lyricId) {
        file(lyricId).delete();
    }
}
