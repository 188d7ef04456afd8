/* Stand-in for AndEngine (GLES1 API), which no registry serves: no GL and nothing drawn. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/** A text that can change; its alignment and character maximum only matter to a renderer. */
public class ChangeableText extends Text {
    public ChangeableText(final float pX, final float pY, final Font pFont, final String pText,
            final HorizontalAlign pHorizontalAlign, final int pCharactersMaximum) {
        super(pX, pY, pFont, pText);
    }

    public void setText(final String pText) {
        updateText(pText);
    }
}
