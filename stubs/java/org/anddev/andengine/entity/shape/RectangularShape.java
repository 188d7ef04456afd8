/* Stand-in for AndEngine (GLES1 API), which no registry serves: no GL and nothing drawn. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/** A rectangle that can be a touch area; a point is inside it as the rectangle is rotated. */
public class RectangularShape extends Entity implements Scene.ITouchArea {
    private float mWidth;
    private float mHeight;

    public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setSize(final float pWidth, final float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    /**
     * Undoes only the shape's own position and its rotation about its centre, unlike AndEngine,
     * whose scene-to-local transform also takes in scale and the parents' rotations.
     */
    @Override
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] origin = convertLocalToSceneCoordinates(0, 0);
        final float dx = pX - origin[0] - mWidth / 2;
        final float dy = pY - origin[1] - mHeight / 2;
        final double angle = Math.toRadians(-getRotation());
        return new float[] {
                (float) (dx * Math.cos(angle) - dy * Math.sin(angle)) + mWidth / 2,
                (float) (dx * Math.sin(angle) + dy * Math.cos(angle)) + mHeight / 2};
    }

    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] local = convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] < mWidth && local[1] >= 0 && local[1] < mHeight;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        return false;
    }
}
