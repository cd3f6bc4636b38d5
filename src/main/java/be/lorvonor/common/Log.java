/*
 * Static methods with the same names and levels as android.util.Log (d, i, v, w, e), each with and
 * without a Throwable. Every call checks LOG_ENABLED before anything else, then passes the message
 * through String.valueOf.
 */
package be.lorvonor.common;

/**
 * The app's logging front: hands every call to android.util.Log while LOG_ENABLED is on.
 */
public final class Log {

    /**
     * A compile-time constant: with it set to false, every branch below is dead code and each call
     * does nothing.
     */
    public static final boolean LOG_ENABLED = true;

    /**
     * Private so that the class is only used through its static methods.
     */
    private Log() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches android.util.Log.
        if (LOG_ENABLED) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        if (LOG_ENABLED) android.util.Log.d(tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        if (LOG_ENABLED) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable t) {
        if (LOG_ENABLED) android.util.Log.i(tag, String.valueOf(msg), t);
    }

    public static void v(String tag, String msg) {
        if (LOG_ENABLED) android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg, Throwable t) {
        if (LOG_ENABLED) android.util.Log.v(tag, String.valueOf(msg), t);
    }

    public static void w(String tag, String msg) {
        if (LOG_ENABLED) android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        if (LOG_ENABLED) android.util.Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLED) android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (LOG_ENABLED) android.util.Log.e(tag, String.valueOf(msg), t);
    }
}
