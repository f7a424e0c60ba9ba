package com.seldevio.braingames;

/**
 * The fill resolution policy the game screens name in this package (missing from the tree): the
 * engine's own fill policy under the app's package.
 */
public class FillResolutionPolicy extends org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy {
}
