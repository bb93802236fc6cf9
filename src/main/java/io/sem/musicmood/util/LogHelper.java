/*
 * Builds prefixed log tags and writes warning and error messages to the platform log, joining
 * multiple message parts and optional stack traces.
 */
package io.sem.musicmood.util;

import android.util.Log;

public class LogHelper {
    /**
     * The tag length limit the platform log enforces.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;
    private static final String LOG_PREFIX = "uamp_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();

    /**
     * Names longer than 18 characters (23 minus the 5-character prefix) are cut to 17, e.g. a
     * 25-character class name gives a 22-character tag.
     */
    public static String makeLogTag(String str) {
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }

    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }

    /**
     * Messages passed here are dropped.
     */
    public static void logVerbose(String tag, Object... messages) {
        // Verbose logging is disabled.
    }

    public static void logWarning(String tag, Object... messages) {
        log(tag, Log.WARN, null, messages);
    }

    public static void logError(final String tag, Object... messages) {
        log(tag, Log.ERROR, null, messages);
    }

    public static void logErrorWithCause(String tag, Throwable cause, Object... messages) {
        log(tag, Log.ERROR, cause, messages);
    }

    /**
     * Builds the message only when the tag is loggable at this level. A single part with no cause
     * uses its toString directly. Otherwise the parts are concatenated, and a cause's stack trace
     * is added on a new line.
     */
    public static void log(String tag, int level, Throwable cause, Object... msgs) {
        if (Log.isLoggable(tag, level)) {
            String message;
            if (cause == null && msgs != null && msgs.length == 1) {
                message = msgs[0].toString();
            } else {
                StringBuilder sb = new StringBuilder();
                if (msgs != null) for (Object msg : msgs) {
                    sb.append(msg);
                }
                if (cause != null) {
                    sb.append("\n").append(Log.getStackTraceString(cause));
                }
                message = sb.toString();
            }
            Log.println(level, tag, message);
        }
    }
}
