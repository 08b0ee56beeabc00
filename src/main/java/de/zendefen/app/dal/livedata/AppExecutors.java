/*
 * Provides one background thread, so database tasks run one at a time in the order they were
 * submitted. It also provides an executor that posts tasks to the main looper's queue.
 */
package de.zendefen.app.dal.livedata;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executors of the data layer: one thread for database work and the main thread.
 */
public class AppExecutors {

    private final Executor diskIO;
    private final Executor mainThread;

    public AppExecutors() {
        this.diskIO = Executors.newSingleThreadExecutor();
        // The handler is bound to the main looper, so tasks run on the UI thread whichever thread
        // submits them.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        this.mainThread = new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        };
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
