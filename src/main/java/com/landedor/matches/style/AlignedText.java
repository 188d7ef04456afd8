package com.landedor.matches.style;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * A text placed by its centre: it stays centred on x, y when its text changes.
 */
public class AlignedText extends ChangeableText {
	private final float centerX;
	private final float centerY;

	public AlignedText(float x, float y, Font font, String text, HorizontalAlign align, int maxChars) {
		super(x, y, font, text, align, maxChars);
		centerX = x;
		centerY = y;
		center();
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		center();
	}

	private void center() {
		setPosition(centerX - getWidth() / 2, centerY - getHeight() / 2);
	}
}
