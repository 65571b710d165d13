/* Stand-in for the mylibsutil utility library (not served): log helper, silent unless debug is on. */
package mylibsutil.util;

import android.util.Log;

public class L {
    private static boolean DEBUG = false;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void e(String msg) {
        e("L", msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }
}
