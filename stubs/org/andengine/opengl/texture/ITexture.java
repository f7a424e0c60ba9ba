package org.andengine.opengl.texture;

/** Stand-in for AndEngine (not available here): a texture (loads nothing). */
public interface ITexture {
	void load();
}
