/* Stand-in for AndEngine (GLES1 API), which no registry serves: no GL and nothing drawn. */
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.List;

/** A node of the scene graph: its place in its parent, visibility, alpha, rotation and children. */
public class Entity {
    private final List<Entity> mChildren = new ArrayList<Entity>();
    private Entity mParent;
    private float mX;
    private float mY;
    private boolean mVisible = true;
    private float mAlpha = 1;
    private float mRotation;
    private Object mUserData;

    public Entity() {
        this(0, 0);
    }

    public Entity(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(final boolean pVisible) {
        mVisible = pVisible;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(final float pAlpha) {
        mAlpha = pAlpha;
    }

    public float getRotation() {
        return mRotation;
    }

    /** In degrees, clockwise, about the entity's centre. */
    public void setRotation(final float pRotation) {
        mRotation = pRotation;
    }

    /** Nothing is drawn, so the colour is not kept. */
    public void setColor(final float pRed, final float pGreen, final float pBlue) {
    }

    public Object getUserData() {
        return mUserData;
    }

    public void setUserData(final Object pUserData) {
        mUserData = pUserData;
    }

    public Entity getParent() {
        return mParent;
    }

    public void attachChild(final Entity pEntity) {
        pEntity.mParent = this;
        mChildren.add(pEntity);
    }

    public void detachChildren() {
        for (Entity child : mChildren) {
            child.mParent = null;
        }
        mChildren.clear();
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public Entity getChild(final int pIndex) {
        return mChildren.get(pIndex);
    }

    /** A point of this entity in scene coordinates: the places of its parents added up. */
    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        final float x = mX + pX;
        final float y = mY + pY;
        return mParent == null ? new float[] {x, y} : mParent.convertLocalToSceneCoordinates(x, y);
    }
}
