package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.shape.IShape;

/** Stand-in for AndEngine's Box2D extension (not available here): the physics world's connectors. */
public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {

	public PhysicsConnector findPhysicsConnectorByShape(final IShape pShape) {
		for (int i = 0; i < size(); i++) {
			if (get(i).mShape == pShape) {
				return get(i);
			}
		}
		return null;
	}
}
