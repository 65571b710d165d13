/* Stand-in for the mylibsutil utility library (not served): the callback the app's code uses. */
package mylibsutil.myinterface;

import android.graphics.Bitmap;

public interface IOnResourceReady {
    void OnResourceReady(Bitmap bitmap);
    void onLoadFailed();
}
