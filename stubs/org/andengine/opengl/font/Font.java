package org.andengine.opengl.font;

/** Stand-in for AndEngine (not available here): a font that loads nothing and keeps its size as line height. */
public class Font {

	private final float mLineHeight;

	Font(final float pSize) {
		mLineHeight = pSize;
	}

	public void load() {
	}

	public float getLineHeight() {
		return mLineHeight;
	}
}
