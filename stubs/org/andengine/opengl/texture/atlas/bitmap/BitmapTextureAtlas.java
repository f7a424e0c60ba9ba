package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/** Stand-in for AndEngine (not available here): an atlas that keeps its size; load does nothing. */
public class BitmapTextureAtlas implements ITexture {

	private final int mWidth;
	private final int mHeight;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public void load() {
	}

	int getWidth() {
		return mWidth;
	}

	int getHeight() {
		return mHeight;
	}
}
