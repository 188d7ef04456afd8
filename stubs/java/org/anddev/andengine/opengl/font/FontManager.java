/* Stand-in for AndEngine (GLES1 API), which no registry serves: no GL and nothing drawn. */
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
    private final List<Font> mFonts = new ArrayList<Font>();

    public void loadFont(final Font pFont) {
        mFonts.add(pFont);
    }

    public List<Font> getFonts() {
        return mFonts;
    }
}
