package com.selravik.photocollage2015.photoframe.collage.maker.ui.components;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * A rectangle, transparent until coloured, that shows its children only inside itself.
 */
public class RectangleBaseClipping extends Rectangle {

    public RectangleBaseClipping(float pX, float pY, float pWidth, float pHeight,
                                 VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        setColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDrawChildren(Canvas pCanvas) {
        pCanvas.save();
        pCanvas.clipRect(0, 0, getWidth(), getHeight());
        super.onDrawChildren(pCanvas);
        pCanvas.restore();
    }

    /**
     * Moves and sizes this rectangle over the area the shape covers on screen (its scaled and
     * turned bounds), in the coordinates of this rectangle's parent.
     */
    protected void coverShape(RectangularShape shape) {
        RectF bounds = new RectF(0, 0, shape.getWidth(), shape.getHeight());
        shape.getLocalToSceneMatrix().mapRect(bounds);
        Matrix sceneToParent = new Matrix();
        getParent().getLocalToSceneMatrix().invert(sceneToParent);
        sceneToParent.mapRect(bounds);
        setPosition(bounds.left, bounds.top);
        setSize(bounds.width(), bounds.height());
    }
}
