package tw.com.callanex.isf.util;

import android.util.Log;

/**
 * The older screens' log calls, written to the system log at their level.
 */
public class AppLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
