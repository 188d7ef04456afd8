package com.landedor.matches.version;

import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;

/**
 * What differs between the builds of the game: the camera, the art, the ads and the controls.
 */
public interface IVersion {
	boolean needFocusControl();

	float getCameraWidth();

	float getCameraHeight();

	ScreenOrientation getOrientation();

	IResolutionPolicy getResolutionPolicy();

	/** The folder under gfx/ that the textures are loaded from. */
	String gfxPath();

	boolean isShowAds();

	boolean isShowHouseAds();

	void setUpPauseBackground(Scene scene, Entity layer);

	void setUpModesBackground(Scene scene, Entity layer);
}
