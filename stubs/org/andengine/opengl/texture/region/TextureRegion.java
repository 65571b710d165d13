/* Stand-in for AndEngine's TextureRegion (not served): the whole bitmap of one atlas. */
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegion implements ITextureRegion {
    private final BitmapTextureAtlas mTexture;
    private final float mWidth, mHeight;

    /**
     * Takes the whole atlas, whereas AndEngine's TextureRegion also takes the region's position
     * and size within the texture.
     */
    public TextureRegion(BitmapTextureAtlas pTexture) {
        mTexture = pTexture;
        mWidth = pTexture.getBitmap().getWidth();
        mHeight = pTexture.getBitmap().getHeight();
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }

    @Override
    public Bitmap getBitmap() {
        return mTexture.getBitmap();
    }
}
