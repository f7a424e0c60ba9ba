package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;

/** Stand-in for AndEngine (not available here): an asset image source; keeps the path, reads nothing. */
public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {

	private final String mAssetPath;

	private AssetBitmapTextureAtlasSource(final String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) {
		return new AssetBitmapTextureAtlasSource(pAssetPath);
	}
}
