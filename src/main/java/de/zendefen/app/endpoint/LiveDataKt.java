/*
 * Lets a caller receive just one LiveData value: observeOnce wraps the given observer in an inner
 * one that forwards a value and then unregisters itself.
 */
package de.zendefen.app.endpoint;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public final class LiveDataKt {
        public static final <T> void observeOnce(LiveData<T> $this$observeOnce, LifecycleOwner lifecycleOwner, Observer<T> observer) {
        // Forwards the first value, then detaches itself
        $this$observeOnce.observe(lifecycleOwner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                observer.onChanged(value);
                // Removal comes after forwarding, so the caller's observer still runs exactly
                // once.
                $this$observeOnce.removeObserver(this);
            }
        });
    }
}
