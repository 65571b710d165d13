/* Stand-in for AndEngine's ITextureRegion (not served): the picture a sprite draws. */
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

public interface ITextureRegion {
    float getWidth();

    float getHeight();

    Bitmap getBitmap();
}
