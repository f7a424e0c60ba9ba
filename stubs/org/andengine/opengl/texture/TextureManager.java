package org.andengine.opengl.texture;

/** Stand-in for AndEngine (not available here): type only, nothing is rendered. */
public class TextureManager {
}
