/*
 * Runs a subclass's background work inside an AsyncTask and catches any exception it throws. A
 * caught exception is kept in a field, handed to onExceptionThrown on the UI thread, and makes
 * doInBackground return null.
 */
package de.zendefen.app.dal.news;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

public abstract class ExceptionAwareTask<Params, Progress, Result>
        extends AsyncTask<Params, Progress, Result> {
    private final Activity ctx;

    private Exception exception;

    protected ExceptionAwareTask(Activity ctx) {
        this.ctx = ctx;
    }

    @Override
    protected final Result doInBackground(Params... params) {
        try {
            return onDoInBackground(params);
        } catch (Exception e) {
            exception = e;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onExceptionThrown(exception);
                }
            });
            return null;
        }
    }

    protected void onExceptionThrown(Exception e) {
        Log.e(ExceptionAwareTask.class.getSimpleName(), "Error loading entities", e);
    }

    protected abstract Result onDoInBackground(Params... params) throws Exception;

    @Override
    protected final void onPostExecute(Result result) {
        // A stored exception means the null result marks a failure, so postExecute is skipped and
        // subclasses get either a result or an error callback, never both.
        if (exception == null) {
            postExecute(result);
        }
    }

    protected abstract void postExecute(Result result);
}
