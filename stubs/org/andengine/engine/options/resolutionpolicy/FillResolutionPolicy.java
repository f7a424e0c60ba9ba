package org.andengine.engine.options.resolutionpolicy;

/** Stand-in for AndEngine (not available here): the fill policy (nothing is rendered). */
public class FillResolutionPolicy implements IResolutionPolicy {
}
