/*
 * Stand-in for AndEngine's Sprite (not served): draws its texture region's bitmap stretched to its
 * size, tinted by its colour (channels multiply, as in GL), at its alpha, mirrored when flipped.
 */
package org.andengine.entity.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
    private final ITextureRegion mTextureRegion;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean mFlippedHorizontal, mFlippedVertical;

    public Sprite(float pX, float pY, ITextureRegion pTextureRegion,
                  VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion,
                pVertexBufferObjectManager);
    }

    /**
     * The buffer manager argument is ignored here, whereas AndEngine's Sprite builds its vertex
     * buffer from it.
     */
    public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
                  VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
        mTextureRegion = pTextureRegion;
    }

    public ITextureRegion getTextureRegion() {
        return mTextureRegion;
    }

    public boolean isFlippedHorizontal() {
        return mFlippedHorizontal;
    }

    public void setFlippedHorizontal(boolean pFlippedHorizontal) {
        mFlippedHorizontal = pFlippedHorizontal;
    }

    public boolean isFlippedVertical() {
        return mFlippedVertical;
    }

    public void setFlippedVertical(boolean pFlippedVertical) {
        mFlippedVertical = pFlippedVertical;
    }

    @Override
    protected void draw(Canvas pCanvas) {
        Bitmap bitmap = mTextureRegion.getBitmap();
        if (bitmap == null || bitmap.isRecycled() || mAlpha <= 0) return;
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(mRed, mGreen, mBlue, mAlpha);
        mPaint.setColorFilter(new ColorMatrixColorFilter(tint));
        pCanvas.save();
        pCanvas.scale(mFlippedHorizontal ? -1 : 1, mFlippedVertical ? -1 : 1, mWidth / 2, mHeight / 2);
        pCanvas.drawBitmap(bitmap, null, new RectF(0, 0, mWidth, mHeight), mPaint);
        pCanvas.restore();
    }
}
