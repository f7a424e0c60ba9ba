package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

/** Stand-in for AndEngine (not available here): an entity with a size. */
public interface IShape extends IEntity {

	float getWidth();

	float getHeight();

	float getWidthScaled();

	float getHeightScaled();
}
