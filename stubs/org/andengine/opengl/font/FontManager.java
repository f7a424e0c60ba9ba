package org.andengine.opengl.font;

/** Stand-in for AndEngine (not available here): type only, nothing is rendered. */
public class FontManager {
}
