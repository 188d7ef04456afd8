package com.landedor.matches.style;

import android.graphics.Color;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.ITexture;

/**
 * A font whose letters cast a dark shadow, so that white text stays readable on light ground.
 */
public class ShadowFont extends Font {

	public ShadowFont(ITexture texture, Typeface typeface, float size, boolean antialias, int color) {
		super(texture, typeface, size, antialias, color);
		mPaint.setShadowLayer(size / 16, size / 32, size / 32, Color.BLACK);
	}
}
