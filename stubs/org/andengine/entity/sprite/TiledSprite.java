package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine (not available here): a sprite of a tiled region. setTextureRegion is the
 * modified fork's: it swaps the region of a live sprite (its size stays).
 */
public class TiledSprite extends Sprite {

	public TiledSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void setTextureRegion(final TiledTextureRegion pTiledTextureRegion) {
		mTextureRegion = pTiledTextureRegion;
	}
}
