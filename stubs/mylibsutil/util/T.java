/* Stand-in for the mylibsutil utility library (not served): toasts with the application context. */
package mylibsutil.util;

import android.content.Context;
import android.widget.Toast;

public class T {
    private static Context context;

    public static void init(Context mContext) {
        context = mContext;
    }

    public static void show(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
