package com.landedor.matches.ads;

import android.app.Activity;
import android.view.View;

/**
 * The ad banner in its place of the layout.
 */
public class ScreenAdvertisement {
	private final View adView;

	public ScreenAdvertisement(Activity activity, int adViewId) {
		adView = activity.findViewById(adViewId);
	}

	public void showAdvertisement() {
		adView.setVisibility(View.VISIBLE);
	}
}
