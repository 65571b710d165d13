/* Stand-in for AndEngine's IEntityModifier (not served): changes an entity over time, then finishes. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
    void onUpdate(float pSecondsElapsed, IEntity pItem);

    boolean isFinished();
}
