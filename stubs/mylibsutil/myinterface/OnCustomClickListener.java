/* Stand-in for the mylibsutil utility library (not served): the callback the app's code uses. */
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomClickListener {
    void OnCustomClick(View v, MotionEvent event);
}
