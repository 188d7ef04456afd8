/* Stand-in for AndEngine (GLES1 API), which no registry serves: no GL and nothing drawn. */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The root of a scene graph. A touch goes to the child scene when there is one; else to each touch
 * area under it, in the order they were registered, until one returns true; then to the listener.
 */
public class Scene extends Entity {
    public interface ITouchArea {
        boolean contains(float pX, float pY);

        float[] convertSceneToLocalCoordinates(float pX, float pY);

        boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    public interface IOnSceneTouchListener {
        boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
    }

    private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private SpriteBackground mBackground;
    private IOnSceneTouchListener mOnSceneTouchListener;
    private Scene mChildScene;

    public void registerTouchArea(final ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public void unregisterTouchArea(final ITouchArea pTouchArea) {
        mTouchAreas.remove(pTouchArea);
    }

    public SpriteBackground getBackground() {
        return mBackground;
    }

    public void setBackground(final SpriteBackground pBackground) {
        mBackground = pBackground;
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public Scene getChildScene() {
        return mChildScene;
    }

    public void setChildScene(final Scene pChildScene) {
        mChildScene = pChildScene;
    }

    public boolean hasChildScene() {
        return mChildScene != null;
    }

    /** Closes the child scene. */
    public void back() {
        mChildScene = null;
    }

    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        if (mChildScene != null) {
            return mChildScene.onSceneTouchEvent(pSceneTouchEvent);
        }
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        for (ITouchArea area : new ArrayList<ITouchArea>(mTouchAreas)) {
            if (area.contains(x, y)) {
                final float[] local = area.convertSceneToLocalCoordinates(x, y);
                if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                    return true;
                }
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }
}
