package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Stand-in for AndEngine (not available here): position, scale and rotation (about the scale and
 * rotation centre), user data, children and update handlers. An update runs the entity's own
 * update handlers, then its children, recursively.
 */
public class Entity implements IEntity {

	protected float mX;
	protected float mY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mRotation;
	protected float mCenterX;
	protected float mCenterY;
	private IEntity mParent;
	private Object mUserData;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	@Override
	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	@Override
	public IEntity getParent() {
		return mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		mParent = pEntity;
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		// An entity that already has a parent is moved here from its old parent, unlike AndEngine,
		// which throws IllegalStateException for it.
		if (pEntity.getParent() != null) {
			pEntity.getParent().detachChild(pEntity);
		}
		pEntity.setParent(this);
		mChildren.add(pEntity);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (mChildren.remove(pEntity)) {
			pEntity.setParent(null);
			return true;
		}
		return false;
	}

	@Override
	public void detachChildren() {
		for (int i = 0; i < mChildren.size(); i++) {
			mChildren.get(i).setParent(null);
		}
		mChildren.clear();
	}

	@Override
	public int getChildCount() {
		return mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return mChildren.get(pIndex);
	}

	@Override
	public void setUserData(final Object pUserData) {
		mUserData = pUserData;
	}

	@Override
	public Object getUserData() {
		return mUserData;
	}

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < mUpdateHandlers.size(); i++) {
			mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		for (int i = 0; i < mChildren.size(); i++) {
			mChildren.get(i).onUpdate(pSecondsElapsed);
		}
	}

	/** Scene coordinates to this entity's own (unscaled, unrotated) coordinates. */
	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		// Each call returns a new array, where AndEngine fills and returns one shared array that
		// the next call overwrites.
		final float[] parent = (mParent == null) ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		final float dx = parent[0] - mX - mCenterX;
		final float dy = parent[1] - mY - mCenterY;
		final double angle = Math.toRadians(mRotation);
		final float cos = (float) Math.cos(angle);
		final float sin = (float) Math.sin(angle);
		return new float[] { (dx * cos + dy * sin) / mScaleX + mCenterX, (-dx * sin + dy * cos) / mScaleY + mCenterY };
	}
}
