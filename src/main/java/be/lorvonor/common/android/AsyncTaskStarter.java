package be.lorvonor.common.android;

import android.os.AsyncTask;

/**
 * Starts every AsyncTask on the thread pool, so that tasks run side by side instead of one after
 * the other on the serial executor.
 */
public final class AsyncTaskStarter {

    private AsyncTaskStarter() {
    }

    @SafeVarargs
    public static <P, Q, R> void start(AsyncTask<P, Q, R> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
