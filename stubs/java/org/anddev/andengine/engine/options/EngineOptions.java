/* Stand-in for AndEngine (GLES1 API), which no registry serves: no GL and nothing drawn. */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
    public enum ScreenOrientation { LANDSCAPE, PORTRAIT }

    /** Without GL there is nothing to render with, so the options change nothing. */
    public static class RenderOptions {
        public RenderOptions disableExtensionVertexBufferObjects() {
            return this;
        }
    }

    private final Camera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();

    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
            final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        mCamera = pCamera;
    }

    public RenderOptions getRenderOptions() {
        return mRenderOptions;
    }

    public Camera getCamera() {
        return mCamera;
    }
}
