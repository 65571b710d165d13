/* Stand-in for AndEngine's MoveModifier (not served): moves an entity in a straight line over a duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier implements IEntityModifier {
    private final float mDuration, mFromX, mToX, mFromY, mToY;
    private float mSecondsElapsed;
    private boolean mFinished;

    public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
        mDuration = pDuration;
        mFromX = pFromX;
        mToX = pToX;
        mFromY = pFromY;
        mToY = pToY;
    }

    @Override
    public void onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) return;
        mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
        float p = mDuration <= 0 ? 1 : mSecondsElapsed / mDuration;
        pItem.setPosition(mFromX + (mToX - mFromX) * p, mFromY + (mToY - mFromY) * p);
        if (p >= 1) {
            mFinished = true;
            onModifierFinished(pItem);
        }
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    /**
     * This hook is empty here, while AndEngine's version also notifies the registered modifier
     * listeners, which this stub does not keep.
     */
    protected void onModifierFinished(IEntity pItem) {
    }
}
