/*
 * Measures a response chain: getRetryCount starts at 1 and adds one for each non-null P() link it
 * follows, so a response with two links returns 3.
 */
package de.zendefen.app.endpoint;

import g.e0;

public final class ResponseKt {
        public static final int getRetryCount(e0 $this$getRetryCount) {
        e0 ref = $this$getRetryCount;
        int count = 1;
        // Counts this response plus every prior response in its chain
        while ((ref = ref != null ? ref.P() : null) != null) {
            count++;
        }
        return count;
    }
}
