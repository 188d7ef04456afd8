package com.landedor.usefulthings;

import java.util.Map;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * A layout game activity whose scenes are AbstractScreens: the camera may be wider than the
 * active width, the column that the screens play in, which lies in its centre.
 */
public abstract class AbstractLayoutCSGameActivity extends LayoutGameActivity {

	/** The loaded images by texture name. */
	public abstract Map<String, TextureRegion> getTextures();

	public abstract float getCameraWidth();

	public abstract float getActiveWidth();

	/** The screen on show, read from the scene that the engine shows. */
	public AbstractScreen<?> getCurrentScreen() {
		return AbstractScreen.getScreen(mEngine.getScene());
	}

	public BitmapTextureAtlas createBitmapTextureAtlas(int width, int height, TextureOptions options) {
		return new BitmapTextureAtlas(width, height, options);
	}
}
