/*
 * Stand-in for aym.util's logger (an outside utility library no registry serves), written from
 * the app's callers, not from the library's code.
 */
package aym.util.log;

/** Plain logging, passed on to android.util.Log. */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
