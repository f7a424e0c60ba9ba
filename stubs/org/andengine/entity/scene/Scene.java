package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine (not available here): the root entity, its background, touch areas and
 * touch listeners. onTouch delivers a touch given in scene coordinates.
 */
public class Scene extends Entity {

	private IBackground mBackground;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private IOnAreaTouchListener mOnAreaTouchListener;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();

	public void setBackground(final IBackground pBackground) {
		mBackground = pBackground;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
		mOnAreaTouchListener = pOnAreaTouchListener;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	/**
	 * Delivers a touch at scene coordinates (the surface view calls it; tests may too). Touch areas
	 * still attached to this scene are hit-tested, the last registered first. A hit area's own
	 * onAreaTouched runs first; if it returns false, the scene's area touch listener. If no area
	 * handles it, the scene touch listener is told.
	 */
	public boolean onTouch(final float pSceneX, final float pSceneY, final boolean pActionDown) {
		final TouchEvent touchEvent = new TouchEvent(pActionDown);
		final ITouchArea[] touchAreas = mTouchAreas.toArray(new ITouchArea[mTouchAreas.size()]);
		for (int i = touchAreas.length - 1; i >= 0; i--) {
			final ITouchArea touchArea = touchAreas[i];
			if (!isAttached(touchArea) || !touchArea.contains(pSceneX, pSceneY)) {
				continue;
			}
			final float[] local = touchArea.convertSceneToLocalCoordinates(pSceneX, pSceneY);
			if (touchArea.onAreaTouched(touchEvent, local[0], local[1])) {
				return true;
			}
			if (mOnAreaTouchListener != null && mOnAreaTouchListener.onAreaTouched(touchEvent, touchArea, local[0], local[1])) {
				return true;
			}
		}
		if (mOnSceneTouchListener != null) {
			return mOnSceneTouchListener.onSceneTouchEvent(this, touchEvent);
		}
		return false;
	}

	private boolean isAttached(final ITouchArea pTouchArea) {
		if (!(pTouchArea instanceof IEntity)) {
			return true;
		}
		IEntity entity = ((IEntity) pTouchArea).getParent();
		while (entity != null && entity != this) {
			entity = entity.getParent();
		}
		return entity == this;
	}
}
