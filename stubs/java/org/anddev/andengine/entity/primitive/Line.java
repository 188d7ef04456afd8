/* Stand-in for AndEngine (GLES1 API), which no registry serves: no GL and nothing drawn. */
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;

/** A line from (x1, y1) to (x2, y2) in its parent's coordinates. */
public class Line extends Entity {
    private float mX2;
    private float mY2;

    public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth) {
        super(pX1, pY1);
        mX2 = pX2;
        mY2 = pY2;
    }

    public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
        setPosition(pX1, pY1);
        mX2 = pX2;
        mY2 = pY2;
    }

    public float getX1() {
        return getX();
    }

    public float getY1() {
        return getY();
    }

    public float getX2() {
        return mX2;
    }

    public float getY2() {
        return mY2;
    }
}
