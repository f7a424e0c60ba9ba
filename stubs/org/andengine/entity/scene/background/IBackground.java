package org.andengine.entity.scene.background;

/** Stand-in for AndEngine (not available here): a scene background (type only, nothing is drawn). */
public interface IBackground {
}
