/* Stand-in for AndEngine (GLES1 API), which no registry serves: no GL and nothing drawn. */
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.ITexture;

/**
 * A typeface at a size and colour. No glyphs are rendered, so a text is measured with a character
 * 0.6 of the size wide, about the mean advance of the serif faces the game ships.
 */
public class Font {
    protected final Paint mPaint = new Paint();
    private final float mSize;

    public Font(final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntialias,
            final int pColor) {
        mSize = pSize;
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
        mPaint.setAntiAlias(pAntialias);
        mPaint.setColor(pColor);
    }

    public int getLineHeight() {
        return Math.round(mSize * 1.2f);
    }

    public int getStringWidth(final String pText) {
        return Math.round(pText.length() * mSize * 0.6f);
    }
}
