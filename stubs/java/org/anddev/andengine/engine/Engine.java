/* Stand-in for AndEngine (GLES1 API), which no registry serves: no GL and nothing drawn. */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Holds the scene on show, hands it the touches of the surface view in camera coordinates and, once
 * started, runs the update handlers on the main looper with the seconds that really passed.
 */
public class Engine {
    private static final long FRAME_MILLIS = 50;

    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private long mLastFrame;
    private boolean mRunning;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            final long now = SystemClock.uptimeMillis();
            final float secondsElapsed = (now - mLastFrame) / 1000f;
            mLastFrame = now;
            for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
                handler.onUpdate(secondsElapsed);
            }
            mHandler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public Camera getCamera() {
        return mEngineOptions.getCamera();
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(final Scene pScene) {
        mScene = pScene;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastFrame = SystemClock.uptimeMillis();
            mHandler.postDelayed(mFrame, FRAME_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mFrame);
    }

    /** A touch on the surface view: its pixels are scaled to the camera and handed to the scene. */
    public boolean onTouch(final View pView, final MotionEvent pEvent) {
        if (mScene == null || pView.getWidth() == 0 || pView.getHeight() == 0) {
            return false;
        }
        final float x = pEvent.getX() * getCamera().getWidth() / pView.getWidth();
        final float y = pEvent.getY() * getCamera().getHeight() / pView.getHeight();
        return mScene.onSceneTouchEvent(new TouchEvent(x, y, pEvent.getActionMasked()));
    }
}
