/* Stand-in for AndEngine (GLES1 API), which no registry serves: no GL and nothing drawn. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

/** A part of a texture: where it lies, its size and the image it was made from. */
public class TextureRegion {
    private final int mWidth;
    private final int mHeight;
    private final String mName;

    public TextureRegion(final ITexture pTexture, final int pX, final int pY, final int pWidth, final int pHeight,
            final String pName) {
        mWidth = pWidth;
        mHeight = pHeight;
        mName = pName;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /** The image's file name. */
    public String getName() {
        return mName;
    }
}
