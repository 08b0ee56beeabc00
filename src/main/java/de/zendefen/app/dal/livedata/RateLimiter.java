package de.zendefen.app.dal.livedata;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Tells per key whether data is due to be fetched again: a key is due until updateTimeStamp is
 * called for it and again once the timeout has passed since then.
 */
public class RateLimiter<KEY> {

    private final Map<KEY, Long> timestamps = new HashMap<>();
    private final long timeout;

    public RateLimiter(int timeout, TimeUnit timeUnit) {
        this.timeout = timeUnit.toMillis(timeout);
    }

    public synchronized boolean shouldFetch(KEY key) {
        Long lastFetched = timestamps.get(key);
        return lastFetched == null || SystemClock.uptimeMillis() - lastFetched > timeout;
    }

    public synchronized void updateTimeStamp(KEY key) {
        timestamps.put(key, SystemClock.uptimeMillis());
    }
}
