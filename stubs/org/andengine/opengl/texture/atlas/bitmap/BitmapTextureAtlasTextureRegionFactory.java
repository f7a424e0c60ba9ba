package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for AndEngine (not available here): makes regions without reading the image. A region
 * takes the atlas size (a tiled one: atlas width / columns by atlas height / rows), since the
 * images here are made at their atlas size.
 */
public class BitmapTextureAtlasTextureRegionFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		return new TextureRegion(pBitmapTextureAtlas.getWidth(), pBitmapTextureAtlas.getHeight());
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
		return new TiledTextureRegion(pBitmapTextureAtlas.getWidth() / pTileColumns, pBitmapTextureAtlas.getHeight() / pTileRows);
	}
}
