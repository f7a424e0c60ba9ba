package org.andengine.opengl.vbo;

/** Stand-in for AndEngine (not available here): type only, nothing is rendered. */
public class VertexBufferObjectManager {
}
