package org.andengine.opengl.texture.atlas.bitmap.source;

/** Stand-in for AndEngine (not available here): an image source (type only). */
public interface IBitmapTextureAtlasSource {
}
