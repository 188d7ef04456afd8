package com.landedor.matches.version;

import com.landedor.matches.GameActivity;

import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;

/**
 * The TV build: a landscape camera with the play column in its centre, its own art, no ads, and
 * focus control for the D-pad and keys.
 */
public class TVVersion extends RegularVersion {

	public TVVersion(GameActivity activity) {
		super(activity);
	}

	@Override
	public boolean needFocusControl() {
		return true;
	}

	@Override
	public float getCameraWidth() {
		return 1706;
	}

	@Override
	public ScreenOrientation getOrientation() {
		return ScreenOrientation.LANDSCAPE;
	}

	@Override
	public String gfxPath() {
		return "tv";
	}

	@Override
	public boolean isShowAds() {
		return false;
	}

	@Override
	public boolean isShowHouseAds() {
		return false;
	}
}
