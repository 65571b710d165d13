/*
 * Stand-in for AndEngine's RectangularShape (not served): an entity with a size, turned and scaled
 * about its middle, that can be a touch area of the scene.
 */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public class RectangularShape extends Entity implements ITouchArea {
    protected float mWidth, mHeight;

    public RectangularShape(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY);
        setSize(pWidth, pHeight);
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setWidth(float pWidth) {
        setSize(pWidth, mHeight);
    }

    public void setHeight(float pHeight) {
        setSize(mWidth, pHeight);
    }

    public void setSize(float pWidth, float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
        setRotationCenter(pWidth / 2, pHeight / 2);
        setScaleCenter(pWidth / 2, pHeight / 2);
    }

    @Override
    public boolean contains(float pX, float pY) {
        float[] local = convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }
}
