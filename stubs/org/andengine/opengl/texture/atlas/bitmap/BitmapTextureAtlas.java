/* Stand-in for AndEngine's BitmapTextureAtlas (not served): holds an android Bitmap until unloaded. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;

public class BitmapTextureAtlas {
    private Bitmap mBitmap;

    public BitmapTextureAtlas(Bitmap pBitmap) {
        mBitmap = pBitmap;
    }

    /** The bitmap, or null once unloaded (sprites on it then draw nothing). */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void unload() {
        mBitmap = null;
    }
}
