/* Stand-in for AndEngine's AlphaModifier (not served): changes an entity's alpha evenly over a duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class AlphaModifier implements IEntityModifier {
    private final float mDuration, mFromAlpha, mToAlpha;
    private float mSecondsElapsed;

    public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
        mDuration = pDuration;
        mFromAlpha = pFromAlpha;
        mToAlpha = pToAlpha;
    }

    /**
     * Casts the item to Entity, so any other IEntity fails here, unlike AndEngine, which sets
     * alpha through IEntity.
     */
    @Override
    public void onUpdate(float pSecondsElapsed, IEntity pItem) {
        mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
        float p = mDuration <= 0 ? 1 : mSecondsElapsed / mDuration;
        ((Entity) pItem).setAlpha(mFromAlpha + (mToAlpha - mFromAlpha) * p);
    }

    @Override
    public boolean isFinished() {
        return mSecondsElapsed >= mDuration;
    }
}
