/* Stand-in for AndEngine's Rectangle (not served): a rectangle filled with its colour. */
package org.andengine.entity.primitive;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends RectangularShape {
    private final Paint mPaint = new Paint();

    /**
     * The buffer manager is ignored, because this stub fills the rectangle on a Canvas instead of
     * building GL vertex buffers.
     */
    public Rectangle(float pX, float pY, float pWidth, float pHeight,
                     VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
    }

    @Override
    protected void draw(Canvas pCanvas) {
        if (mAlpha <= 0) return;
        mPaint.setColor(getColor().getARGBPackedInt());
        pCanvas.drawRect(0, 0, mWidth, mHeight, mPaint);
    }
}
