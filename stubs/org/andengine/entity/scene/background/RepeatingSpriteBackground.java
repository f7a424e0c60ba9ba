package org.andengine.entity.scene.background;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Stand-in for AndEngine (not available here): a repeated-image background; loads nothing, keeps its size. */
public class RepeatingSpriteBackground implements IBackground {

	private final float mCameraWidth;
	private final float mCameraHeight;

	/**
	 * The texture arguments are ignored; AndEngine loads the bitmap into a repeating texture here.
	 */
	public RepeatingSpriteBackground(final float pCameraWidth, final float pCameraHeight, final TextureManager pTextureManager, final IBitmapTextureAtlasSource pBitmapTextureAtlasSource, final VertexBufferObjectManager pVertexBufferObjectManager) {
		mCameraWidth = pCameraWidth;
		mCameraHeight = pCameraHeight;
	}
}
