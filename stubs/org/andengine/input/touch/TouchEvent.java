/* Stand-in for AndEngine's TouchEvent (not served): one pointer's action at a scene point. */
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
    public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

    /**
     * Holds no MotionEvent, so unlike AndEngine's TouchEvent there is no getMotionEvent to reach
     * the raw Android event.
     */
    private final float mX, mY;
    private final int mAction, mPointerID;

    public TouchEvent(float pX, float pY, int pAction, int pPointerID) {
        mX = pX;
        mY = pY;
        mAction = pAction;
        mPointerID = pPointerID;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getPointerID() {
        return mPointerID;
    }

    public boolean isActionDown() {
        return mAction == ACTION_DOWN;
    }

    public boolean isActionUp() {
        return mAction == ACTION_UP;
    }

    public boolean isActionMove() {
        return mAction == ACTION_MOVE;
    }

    public boolean isActionCancel() {
        return mAction == ACTION_CANCEL;
    }
}
