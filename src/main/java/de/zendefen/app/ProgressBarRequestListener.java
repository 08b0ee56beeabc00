/*
 * Hides a ProgressBar once an image request ends, whether it failed or delivered a resource,
 * without keeping the bar alive itself.
 */
package de.zendefen.app;

import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;

public class ProgressBarRequestListener<T> implements RequestListener<T> {
    /**
     * Held weakly so that a listener outliving its screen does not keep the ProgressBar in memory;
     * get() returns null once the bar is collected.
     */
    private WeakReference<ProgressBar> progressBarRef;

    public ProgressBarRequestListener(ProgressBar progressBar) {
        this.progressBarRef = new WeakReference<>(progressBar);
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<T> target, boolean isFirstResource) {
        if (progressBarRef.get() != null) {
            progressBarRef.get().setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(T resource, Object model, Target<T> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        if (progressBarRef.get() != null) {
            progressBarRef.get().setVisibility(View.GONE);
        }
        return false;
    }
}
