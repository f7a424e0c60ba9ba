package org.andengine.engine.options.resolutionpolicy;

/** Stand-in for AndEngine (not available here): a resolution policy (type only, nothing is rendered). */
public interface IResolutionPolicy {
}
