/*
 * Starts AsyncTasks on the shared thread pool and keeps them in a static list, so that stopAll can
 * cancel every task still tracked.
 */
package com.valvodor.mobile.scene.util;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 异步任务工具类: runs tasks on the shared thread pool and remembers them so stopAll can cancel them.
 */
public class AsyncUtil {
    private static final List<AsyncTask<?, ?, ?>> tasks = new ArrayList<AsyncTask<?, ?, ?>>();

    @SafeVarargs
    public static synchronized <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        // Finished tasks are pruned on each new start, before the new task is added.
        for (Iterator<AsyncTask<?, ?, ?>> it = tasks.iterator(); it.hasNext(); ) {
            if (it.next().getStatus() == AsyncTask.Status.FINISHED) {
                it.remove();
            }
        }
        tasks.add(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public static void runAsync(Runnable runnable) {
        // Plain runnables are not tracked, so stopAll cannot cancel them.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    public static synchronized void stopAll() {
        for (AsyncTask<?, ?, ?> task : tasks) {
            // cancel(true) may interrupt a running doInBackground. A cancelled task then gets
            // onCancelled instead of onPostExecute.
            task.cancel(true);
        }
        tasks.clear();
    }
}
