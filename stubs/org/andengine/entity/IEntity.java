package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;

/** Stand-in for AndEngine (not available here): an entity of the scene graph, without drawing. */
public interface IEntity extends IUpdateHandler {

	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setScale(float pScale);

	void setRotation(float pRotation);

	IEntity getParent();

	void setParent(IEntity pEntity);

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	void detachChildren();

	int getChildCount();

	IEntity getChildByIndex(int pIndex);

	void setUserData(Object pUserData);

	Object getUserData();

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	float[] convertSceneToLocalCoordinates(float pX, float pY);
}
