/* Stand-in for AndEngine's IEntity (not served): what the modifiers and callbacks hand around. */
package org.andengine.entity;

public interface IEntity {
    float getX();

    float getY();

    void setPosition(float pX, float pY);

    IEntity getParent();

    boolean detachSelf();
}
