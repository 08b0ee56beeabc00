/*
 * Measures a response chain: getRetryCount starts at 1 and adds one for each non-null priorResponse() link it
 * follows, so a response with two links returns 3.
 */
package de.zendefen.app.endpoint;

import okhttp3.Response;

public final class ResponseKt {
        public static final int getRetryCount(Response $this$getRetryCount) {
        Response ref = $this$getRetryCount;
        int count = 1;
        // Counts this response plus every prior response in its chain
        while ((ref = ref != null ? ref.priorResponse() : null) != null) {
            count++;
        }
        return count;
    }
}
