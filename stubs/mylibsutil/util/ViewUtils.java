/* Stand-in for the mylibsutil utility library (not served): releases a torn-down view tree's drawables. */
package mylibsutil.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewUtils {
    public static void clearRootView(View view) {
        if (view == null) return;
        view.setBackground(null);
        if (view instanceof ImageView) ((ImageView) view).setImageDrawable(null);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) clearRootView(group.getChildAt(i));
        }
    }
}
