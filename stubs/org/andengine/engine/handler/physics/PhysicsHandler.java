/*
 * Moves its entity by velocity alone; AndEngine's PhysicsHandler also applies acceleration and
 * angular velocity.
 */
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

/** Stand-in for AndEngine (not available here): moves its entity by velocity * seconds elapsed. */
public class PhysicsHandler implements IUpdateHandler {

	private final IEntity mEntity;
	private float mVelocityX;
	private float mVelocityY;

	public PhysicsHandler(final IEntity pEntity) {
		mEntity = pEntity;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}

	public float getVelocityX() {
		return mVelocityX;
	}

	public float getVelocityY() {
		return mVelocityY;
	}

	public void setVelocityX(final float pVelocityX) {
		mVelocityX = pVelocityX;
	}

	public void setVelocityY(final float pVelocityY) {
		mVelocityY = pVelocityY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mEntity.setPosition(mEntity.getX() + mVelocityX * pSecondsElapsed, mEntity.getY() + mVelocityY * pSecondsElapsed);
	}
}
