/*
 * Stand-in for AndEngine's Scene (not served): the root entity. A touch goes to the first
 * registered touch area containing it (the last registered first when traversal is front to
 * back) whose onAreaTouched takes it; with binding on, that area keeps getting the pointer's moves
 * and its up. Touches no area takes go to the scene touch listener.
 */
package org.andengine.entity.scene;

import android.util.SparseArray;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scene extends Entity {
    private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<>();
    private final SparseArray<ITouchArea> mBoundTouchAreas = new SparseArray<>();
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private boolean mOnAreaTouchTraversalFrontToBack;
    private IOnSceneTouchListener mOnSceneTouchListener;

    public void registerTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(ITouchArea pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    public void setOnAreaTouchTraversalFrontToBack() {
        mOnAreaTouchTraversalFrontToBack = true;
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        int pointerID = pSceneTouchEvent.getPointerID();
        float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
        if (mTouchAreaBindingOnActionDownEnabled && !pSceneTouchEvent.isActionDown()) {
            ITouchArea bound = mBoundTouchAreas.get(pointerID);
            if (bound != null) {
                if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
                    mBoundTouchAreas.remove(pointerID);
                }
                float[] local = bound.convertSceneToLocalCoordinates(x, y);
                bound.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
                return true;
            }
        }
        List<ITouchArea> areas = new ArrayList<>(mTouchAreas);
        if (mOnAreaTouchTraversalFrontToBack) Collections.reverse(areas);
        for (ITouchArea area : areas) {
            if (area.contains(x, y)) {
                float[] local = area.convertSceneToLocalCoordinates(x, y);
                if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                    if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
                        mBoundTouchAreas.put(pointerID, area);
                    }
                    return true;
                }
            }
        }
        return mOnSceneTouchListener != null
                && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }
}
