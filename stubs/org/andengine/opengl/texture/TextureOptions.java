package org.andengine.opengl.texture;

/** Stand-in for AndEngine (not available here): texture options (only the one used; nothing is rendered). */
public class TextureOptions {

	public static final TextureOptions BILINEAR = new TextureOptions();
}
