/*
 * Stand-in for AndEngine's Entity (not served): a node of the scene tree with place, scale and
 * rotation (each about its own centre), colour and alpha, visibility, z order and children, drawn
 * by a plain Canvas walk (parent first, then children in order) and updated by its update handlers
 * and entity modifiers on every engine tick. Children may be attached from a background thread.
 */
package org.andengine.entity;

import android.graphics.Canvas;
import android.graphics.Matrix;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Entity implements IEntity {
    protected float mX, mY;
    protected float mRotation, mRotationCenterX, mRotationCenterY;
    protected float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
    protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
    private boolean mVisible = true;
    private int mZIndex;
    private Entity mParent;
    private final List<Entity> mChildren = new CopyOnWriteArrayList<>();
    private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<>();
    private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<>();

    public Entity() {
    }

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    // ---- place, scale, rotation

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    public void setX(float pX) {
        mX = pX;
    }

    public void setY(float pY) {
        mY = pY;
    }

    @Override
    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getRotation() {
        return mRotation;
    }

    /** Degrees, clockwise. */
    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public void setScale(float pScale) {
        setScale(pScale, pScale);
    }

    public void setScale(float pScaleX, float pScaleY) {
        mScaleX = pScaleX;
        mScaleY = pScaleY;
    }

    public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
        mScaleCenterX = pScaleCenterX;
        mScaleCenterY = pScaleCenterY;
    }

    // ---- colour, visibility, z order

    public void setColor(Color pColor) {
        setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
    }

    public void setColor(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
        setColor(pRed, pGreen, pBlue);
        mAlpha = pAlpha;
    }

    public Color getColor() {
        // Each call gives a new Color, so changing it leaves the entity as it is. AndEngine
        // returns the entity's own Color object.
        return new Color(mRed, mGreen, mBlue, mAlpha);
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float pAlpha) {
        mAlpha = pAlpha;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }

    public void setZIndex(int pZIndex) {
        mZIndex = pZIndex;
    }

    /** Reorders the children by z index (stable), so higher ones are drawn later, on top. */
    public void sortChildren() {
        synchronized (mChildren) {
            Entity[] sorted = mChildren.toArray(new Entity[0]);
            java.util.Arrays.sort(sorted, new Comparator<Entity>() {
                @Override
                public int compare(Entity a, Entity b) {
                    return Integer.compare(a.mZIndex, b.mZIndex);
                }
            });
            mChildren.clear();
            Collections.addAll(mChildren, sorted);
        }
    }

    // ---- tree

    @Override
    public Entity getParent() {
        return mParent;
    }

    public void attachChild(Entity pEntity) {
        synchronized (mChildren) {
            // An entity that already has a parent is moved here from its old parent. AndEngine's
            // attachChild throws an IllegalStateException instead.
            if (pEntity.mParent != null) pEntity.detachSelf();
            pEntity.mParent = this;
            mChildren.add(pEntity);
        }
    }

    public boolean detachChild(Entity pEntity) {
        synchronized (mChildren) {
            if (!mChildren.remove(pEntity)) return false;
            pEntity.mParent = null;
            return true;
        }
    }

    @Override
    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public Entity getChildByIndex(int pIndex) {
        return mChildren.get(pIndex);
    }

    // ---- coordinates

    /** Maps this entity's own coordinates to the scene's (the root's). */
    public Matrix getLocalToSceneMatrix() {
        Matrix matrix = mParent == null ? new Matrix() : mParent.getLocalToSceneMatrix();
        matrix.preTranslate(mX, mY);
        matrix.preRotate(mRotation, mRotationCenterX, mRotationCenterY);
        matrix.preScale(mScaleX, mScaleY, mScaleCenterX, mScaleCenterY);
        return matrix;
    }

    public float[] convertLocalToSceneCoordinates(float pX, float pY) {
        // Each call gives a fresh array. AndEngine fills and returns one shared array, which the
        // next conversion overwrites.
        float[] point = {pX, pY};
        getLocalToSceneMatrix().mapPoints(point);
        return point;
    }

    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        Matrix inverse = new Matrix();
        getLocalToSceneMatrix().invert(inverse);
        float[] point = {pX, pY};
        inverse.mapPoints(point);
        return point;
    }

    // ---- update

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    public void registerEntityModifier(IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    public void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler updateHandler : mUpdateHandlers) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        for (IEntityModifier modifier : mEntityModifiers) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) mEntityModifiers.remove(modifier);
        }
        for (Entity child : mChildren) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    // ---- drawing

    /** Draws this entity and its children in its own coordinates; invisible ones draw nothing. */
    public void onDraw(Canvas pCanvas) {
        if (!mVisible) return;
        pCanvas.save();
        pCanvas.translate(mX, mY);
        pCanvas.rotate(mRotation, mRotationCenterX, mRotationCenterY);
        pCanvas.scale(mScaleX, mScaleY, mScaleCenterX, mScaleCenterY);
        draw(pCanvas);
        onDrawChildren(pCanvas);
        pCanvas.restore();
    }

    /** The entity's own picture; a plain entity has none. */
    protected void draw(Canvas pCanvas) {
    }

    protected void onDrawChildren(Canvas pCanvas) {
        for (Entity child : mChildren) {
            child.onDraw(pCanvas);
        }
    }
}
