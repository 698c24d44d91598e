/*
 * Imports files on a background thread while the notifier tracks it: onStart runs on the UI thread
 * before the work, onProgress runs after each file, and onFinish gets the number of files that
 * imported.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.manager.importer.SongdexImporter;

import java.io.File;

/**
 * Imports the songdex files one by one, reporting each step to the notifier.
 */
class ImportFilesTask extends AsyncTask<Void, Integer, Integer> {
    private final SceneActivity activity;
    private final File[] files;
    private final ImportProgressNotifier notifier;
    /**
     * Used only as the dialog maximum; progress counts up to files.length, so the bar is full only
     * when the two are equal.
     */
    private final int count;

    ImportFilesTask(SceneActivity activity, File[] files, ImportProgressNotifier notifier, int count) {
        this.activity = activity;
        this.files = files;
        this.notifier = notifier;
        this.count = count;
    }

    @Override
    protected void onPreExecute() {
        notifier.onStart(count);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int imported = 0;
        for (int i = 0; i < files.length; i++) {
            if (SongdexImporter.importFile(files[i])) {
                imported++;
            }
            // Published after every file, whether it imported or not; with 5 files, progress is 2
            // after the second file even if that file failed.
            publishProgress(i + 1);
        }
        return imported;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        notifier.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Integer imported) {
        // When the activity is finishing, onFinish is not called, so neither the dismissal nor the
        // count toast happens.
        if (!activity.isFinishing()) {
            notifier.onFinish(imported);
        }
    }
}
