/* Stand-in for AndEngine (GLES1 API), which no registry serves: no GL and nothing drawn. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;

/** A text of one or more lines, as large as its font makes it. */
public class Text extends RectangularShape {
    private final Font mFont;
    private String mText;

    public Text(final float pX, final float pY, final Font pFont, final String pText) {
        super(pX, pY, 0, 0);
        mFont = pFont;
        updateText(pText);
    }

    public String getText() {
        return mText;
    }

    protected void updateText(final String pText) {
        mText = pText;
        final String[] lines = pText.split("\n", -1);
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, mFont.getStringWidth(line));
        }
        setSize(width, lines.length * mFont.getLineHeight());
    }
}
