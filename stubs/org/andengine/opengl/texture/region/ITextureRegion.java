package org.andengine.opengl.texture.region;

/** Stand-in for AndEngine (not available here): a region of a texture, by its size. */
public interface ITextureRegion {

	float getWidth();

	float getHeight();
}
