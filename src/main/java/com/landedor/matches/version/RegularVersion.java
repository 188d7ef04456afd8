/*
 * Supplies the phone build's engine settings and art: a fixed 540 by 960 portrait camera, a ratio
 * resolution policy that keeps that aspect, textures from the "regular" folder, ads on and focus
 * control off. TVVersion overrides the width, orientation, folder, ads and focus but inherits the
 * height, the policy and the backgrounds, so both of those follow whatever getCameraWidth()
 * returns.
 */
package com.landedor.matches.version;

import com.landedor.matches.GameActivity;

import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * The phone build: a portrait camera as wide as the play column, touch controls, ads and house ads.
 */
public class RegularVersion implements IVersion {
	/**
	 * Used only to look up background textures by name.
	 */
	private final GameActivity activity;

	public RegularVersion(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean needFocusControl() {
		return false;
	}

	@Override
	public float getCameraWidth() {
		return 540;
	}

	@Override
	public float getCameraHeight() {
		return 960;
	}

	@Override
	public ScreenOrientation getOrientation() {
		return ScreenOrientation.PORTRAIT;
	}

	@Override
	public IResolutionPolicy getResolutionPolicy() {
		// Built from the overridable getters, so the TV build gets a 1706 by 960 ratio.
		return new RatioResolutionPolicy(getCameraWidth(), getCameraHeight());
	}

	@Override
	public String gfxPath() {
		return "regular";
	}

	@Override
	public boolean isShowAds() {
		return true;
	}

	@Override
	public boolean isShowHouseAds() {
		return true;
	}

	@Override
	public void setUpPauseBackground(Scene scene, Entity layer) {
		setBackground(scene, "bg");
	}

	@Override
	public void setUpModesBackground(Scene scene, Entity layer) {
		setBackground(scene, "bg_menu");
	}

	private void setBackground(Scene scene, String textureName) {
		// The sprite spans the whole camera, not just the active column, so the texture is
		// stretched to fill it.
		scene.setBackground(new SpriteBackground(new Sprite(0, 0, getCameraWidth(), getCameraHeight(),
				activity.getTextures().get(textureName))));
	}
}
