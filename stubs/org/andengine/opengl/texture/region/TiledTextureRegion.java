package org.andengine.opengl.texture.region;

/** Stand-in for AndEngine (not available here): a tiled region; its size is that of one tile. */
public class TiledTextureRegion extends TextureRegion {

	public TiledTextureRegion(final float pTileWidth, final float pTileHeight) {
		super(pTileWidth, pTileHeight);
	}
}
