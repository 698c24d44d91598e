/*
 * Finds files ending in .songdex in a fixed import folder on external storage and turns each into
 * a saved offline songdex. findImportFiles only lists candidates; importFile reads one whole file
 * as UTF-8 JSON, stores it through PlaylistStore and deletes it.
 */
package com.valvodor.mobile.scene.manager.importer;

import android.os.Environment;

import com.valvodor.mobile.scene.data.store.PlaylistStore;
import com.valvodor.mobile.scene.model.Songdex;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Imports songdex files (a songdex's JSON, ending in ".songdex") left in the import folder on storage.
 */
public class SongdexImporter {
    private static final String SUFFIX = ".songdex";

    public static File getImportDir() {
        return new File(Environment.getExternalStorageDirectory(), "ValvodorScene/import");
    }

    public static File[] findImportFiles() {
        File[] files = getImportDir().listFiles();
        // listFiles gives null when the folder is missing or unreadable; that null is passed on,
        // not an empty array.
        if (files == null) {
            return null;
        }
        int n = 0;
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(SUFFIX)) {
                // Matches are packed to the front of the same array, then the first n are copied
                // out.
                files[n++] = file;
            }
        }
        File[] result = new File[n];
        System.arraycopy(files, 0, result, 0, n);
        return result;
    }

    /**
     * Keeps the file's songdex with the offline songdexes and deletes the file; false when it cannot be read.
     */
    public static boolean importFile(File file) {
        try {
            byte[] data = new byte[(int) file.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            in.readFully(data);
            in.close();
            Songdex songdex = Songdex.fromJson(new JSONObject(new String(data, "UTF-8")));
            if (songdex == null) {
                return false;
            }
            PlaylistStore.saveSongdex(songdex);
            // The file goes only after the songdex is saved, so a failed read or parse leaves it
            // in place for another try.
            file.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
