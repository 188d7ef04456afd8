/* Stand-in for AndEngine (GLES1 API), which no registry serves: no GL and nothing drawn. */
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

public class TextureManager {
    private final List<ITexture> mTextures = new ArrayList<ITexture>();

    public void loadTexture(final ITexture pTexture) {
        mTextures.add(pTexture);
    }

    public List<ITexture> getTextures() {
        return mTextures;
    }
}
