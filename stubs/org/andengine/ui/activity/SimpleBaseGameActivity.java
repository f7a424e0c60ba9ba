package org.andengine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine (not available here): the game activity of the code's modified fork,
 * without rendering. onCreate runs onCreateEngineOptions, onCreateEngine, onCreateResources and
 * onCreateScene; the content view is a plain View for the render surface with the fork's
 * bannerView (set by subclasses before super.onCreate) below it when non-null. onResume starts the
 * engine (onResumeGame), onPause (onPauseGame) and onStop pause it, onDestroy stops it. The
 * engine's update thread is the main looper. A tap on the surface view goes to the scene in camera
 * coordinates; tests can call getEngine().getScene().onTouch(sceneX, sceneY, down).
 */
public abstract class SimpleBaseGameActivity extends Activity {

	protected Engine mEngine;
	protected View bannerView;

	private EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final FontManager mFontManager = new FontManager();
	private final Handler mUpdateThreadHandler = new Handler(Looper.getMainLooper());

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngineOptions = onCreateEngineOptions();
		mEngine = onCreateEngine(mEngineOptions);
		onSetContentView();
		onCreateResources();
		mEngine.setScene(onCreateScene());
	}

	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	protected void onSetContentView() {
		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(new RenderSurfaceView(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		if (bannerView != null) {
			if (bannerView.getParent() instanceof ViewGroup) {
				((ViewGroup) bannerView.getParent()).removeView(bannerView);
			}
			layout.addView(bannerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		setContentView(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		onResumeGame();
	}

	public synchronized void onResumeGame() {
		if (mEngine != null) {
			mEngine.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPauseGame();
	}

	public synchronized void onPauseGame() {
		if (mEngine != null) {
			mEngine.pause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mEngine != null) {
			mEngine.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mEngine != null) {
			mEngine.stop();
		}
	}

	public Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	/** The update thread is the main looper: the runnable is posted there. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		mUpdateThreadHandler.post(pRunnable);
	}

	/** Stands for the render surface: maps its touches to the camera and gives them to the scene. */
	private class RenderSurfaceView extends View {

		RenderSurfaceView(final Context pContext) {
			super(pContext);
		}

		@Override
		public boolean onTouchEvent(final MotionEvent pMotionEvent) {
			final Scene scene = (mEngine == null) ? null : mEngine.getScene();
			if (scene == null) {
				return false;
			}
			final Camera camera = mEngineOptions.getCamera();
			final float scaleX = (getWidth() > 0) ? camera.getWidth() / getWidth() : 1;
			final float scaleY = (getHeight() > 0) ? camera.getHeight() / getHeight() : 1;
			scene.onTouch(pMotionEvent.getX() * scaleX, pMotionEvent.getY() * scaleY, pMotionEvent.getActionMasked() == MotionEvent.ACTION_DOWN);
			return true;
		}
	}
}
