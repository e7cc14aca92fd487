package app.ads.util;

/**
 * The library's logging, written to Android's log.
 */
public final class Log {
    private Log() {
    }

    public static void warn(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
