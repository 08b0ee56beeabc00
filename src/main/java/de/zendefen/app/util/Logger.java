package de.zendefen.app.util;

import android.util.Log;

/**
 * Logging class. Provides log methods through its companion instance.
 */
public final class Logger {
    public final static class Companion {
        /**
         * Calls still build their message and tag even though nothing is written.
         */
        public final void log(String tag, String message) {
            // Debug logging is a no-op.
        }

        public final void warn(String message) {
            Log.w("LPLogger", message);
        }

        /**
         * Android log tags were limited to 23 characters on older releases; input must not be
         * null.
         */
        public final String truncateTag(String input) {
            // Shortens the tag to at most 23 characters.
            if (input.length() >= 23) {
                input = input.substring(0, 23);
            }

            return input;
        }

        private Companion() {
        }
    }

    public static final Logger.Companion companion = new Logger.Companion();

    /** The same instance under the name that Java callers use: Logger.Companion.log(...). */
    public static final Logger.Companion Companion = companion;

    /** Static forms for Kotlin callers: Logger.log(...), Logger.truncateTag(...). */
    public static void log(String tag, String message) {
        companion.log(tag, message);
    }

    public static String truncateTag(String input) {
        return companion.truncateTag(input);
    }
}
