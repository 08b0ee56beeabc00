/*
 * A Glide request listener that writes one log line per finished request. The line holds the model
 * and either the error message or the source the data came from.
 */
package de.zendefen.app.dal.glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.zendefen.app.util.Logger;

/**
 * A request listener that only logs the outcome and leaves its handling to Glide.
 */
public class GlideLoggingListener<T> implements RequestListener<T> {

    private static final String TAG = "GlideLoggingListener";

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        Logger.companion.log(TAG, "load failed: " + model + ": " + (e != null ? e.getMessage() : null));
        // Returning false lets Glide go on as usual and show the error drawable on the target.
        // Returning true would mean the failure was handled here.
        return false;
    }

    @Override
    public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        Logger.companion.log(TAG, "loaded: " + model + " from " + dataSource);
        return false;
    }
}
