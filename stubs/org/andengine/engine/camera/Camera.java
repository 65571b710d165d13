/* Stand-in for AndEngine's Camera (not served): the part of the scene that is shown. */
package org.andengine.engine.camera;

public class Camera {
    private final float mXMin, mYMin, mWidth, mHeight;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        mXMin = pX;
        mYMin = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
