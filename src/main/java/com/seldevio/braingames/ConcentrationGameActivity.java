/*
 * Runs one round of a sheep-spotting game on AndEngine: several white sheep and one black sheep
 * start at the screen centre and bounce around a 480x800 camera at different speeds. The static
 * levels value sets the sprite size, the background and how many sheep appear. Engine time drives
 * three speed-ups of the odd sheep, and a main-thread Handler later paints it white and then halts
 * every sheep. Only after the halt does a tap count; it records T or F and the level in static
 * fields of ConcentrationResultActivity, opens that activity and shuts this one down. Static
 * fields share the scene, the odd sheep and the activity with the nested Ball class.
 */
package com.seldevio.braingames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Creates the game scene with bouncing sheep and one odd black sheep that turns
 * white after a few seconds; once all sheep stop, the player has to tap the odd one.
 */
public class ConcentrationGameActivity extends SimpleBaseGameActivity  {

	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;
 	private static final float DEMO_VELOCITY = 100.0f;
	/**
	 * Holds only the ordinary sheep; the odd sheep lives in oddBall and is never added here, so
	 * each loop over this list must halt it separately.
	 */
	ArrayList<Ball> balls = new ArrayList<Ball>();
	static Scene scene;
	/**
	 * Static round setting read while loading resources and building the scene: below 7 uses
	 * 96-pixel sprites, otherwise 64-pixel, and the scene creates levels + 1 ordinary sheep, so it
	 * must be set before this activity starts.
	 */
	public static int levels = 10;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private BitmapTextureAtlas mBitmapTextureAtlas2;
	private TiledTextureRegion mFaceTextureRegion;
	private TiledTextureRegion mFaceTextureRegion2;
	private static Activity activity;
	boolean scheduleEngineStart;
	static ConcentrationGameActivity concentrationGameActivity;
	private static Context context;
	MediaPlayer goatSound;
	/**
	 * Gate for taps: cleared when a scene is built and set true only by the last RoundTimer step,
	 * so touches while the sheep move are ignored.
	 */
	static boolean stopped;
	/**
	 * Static so the nested Ball class can compare itself with it on touch; RoundTimer also
	 * captures it to tell whether a newer scene has replaced it.
	 */
	static Ball oddBall;
	long stopAllTime;
	long replaceTime;

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		Engine engine =  new Engine(pEngineOptions);
		// onResumeGame sets this flag; the engine is started here and the flag flipped back to
		// false, so one resume triggers at most one start.
		if ( scheduleEngineStart ) {
			engine.start();
			scheduleEngineStart=!scheduleEngineStart;
		}

		return engine;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		AdMobUtility.loadFullScreenAd(this);

		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// FillResolutionPolicy stretches the 480x800 camera over the whole screen, so sprite
		// positions and bounce limits stay in camera units on any device.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, new FillResolutionPolicy(), camera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Each atlas is exactly the sprite size and holds one tile, so each region covers its
		// whole atlas.
		if ( levels < 7 ) {
			mBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 96, 96, TextureOptions.BILINEAR);
			this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "96_white_sheep_cartoon_circle.png", 0, 0, 1, 1);
			mBitmapTextureAtlas.load();

			mBitmapTextureAtlas2 = new BitmapTextureAtlas(getTextureManager(), 96, 96, TextureOptions.BILINEAR);
			this.mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2, this, "96_black_sheep_cartoon_circle.png", 0, 0, 1,1);
			mBitmapTextureAtlas2.load();
		} else {
			mBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.BILINEAR);
			this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "64_white_sheep_cartoon_circle.png", 0, 0, 1, 1);
			mBitmapTextureAtlas.load();

			mBitmapTextureAtlas2 = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.BILINEAR);
			this.mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2, this, "64_black_sheep_cartoon_circle.png", 0, 0, 1,1);
			mBitmapTextureAtlas2.load();
		}


	}

	@Override
	public Scene onCreateScene() {

		context = this;
		activity = this;
		concentrationGameActivity = this;
		// stopped is static and can still be true from an earlier round, so it is cleared before
		// any sheep can be touched.
		stopped = false;
		this.mEngine.registerUpdateHandler(new FPSLogger());

		RepeatingSpriteBackground bg = null;
		// Levels 1 to 15 each have their own background image, 16 to 20 reuse images 1 to 5, and
		// any other value leaves bg null.
		if (levels == 1)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl1.png"), this.getVertexBufferObjectManager());
		else if (levels == 2)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl2.png"), this.getVertexBufferObjectManager());
		else if (levels == 3)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl3.png"), this.getVertexBufferObjectManager());
		else if (levels == 4)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl4.png"), this.getVertexBufferObjectManager());
		else if (levels == 5)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl5.png"), this.getVertexBufferObjectManager());
		else if (levels == 6)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl6.png"), this.getVertexBufferObjectManager());
		else if (levels == 7)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl7.png"), this.getVertexBufferObjectManager());
		else if (levels == 8)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl8.png"), this.getVertexBufferObjectManager());
		else if (levels == 9)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl9.png"), this.getVertexBufferObjectManager());
		else if (levels == 10)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl10.png"), this.getVertexBufferObjectManager());
		else if (levels == 11)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl11.png"), this.getVertexBufferObjectManager());
		else if (levels == 12)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl12.png"), this.getVertexBufferObjectManager());
		else if (levels == 13)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl13.png"), this.getVertexBufferObjectManager());
		else if (levels == 14)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl14.png"), this.getVertexBufferObjectManager());
		else if (levels == 15)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl15.png"), this.getVertexBufferObjectManager());
		else if (levels == 16)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl1.png"), this.getVertexBufferObjectManager());
		else if (levels == 17)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl2.png"), this.getVertexBufferObjectManager());
		else if (levels == 18)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl3.png"), this.getVertexBufferObjectManager());
		else if (levels == 19)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl4.png"), this.getVertexBufferObjectManager());
		else if (levels == 20)
			bg =  new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl5.png"), this.getVertexBufferObjectManager());

		scene = new Scene();
		scene.setBackground(bg);

		// Every sheep starts at the same centre point: with 96-pixel sprites that is (480 - 96) /
		// 2 = 192 and (800 - 96) / 2 = 352, with 64-pixel sprites (208, 368).
		float x = (CAMERA_WIDTH - this.mFaceTextureRegion.getWidth()) / 2;
		float y = (CAMERA_HEIGHT - this.mFaceTextureRegion.getHeight()) / 2;

		Random random = new Random();
				int base = random.nextInt(100);
				// Creates levels + 1 sheep, each 108 faster than the previous on top of a shared
				// random base from 0 to 99; for example levels 10 and base 50 give speeds 158, 266
				// and so on up to 1238 for the eleventh sheep.
				for (int i = 1; i < levels + 2; i++) {
					Ball ball = new Ball(x, y, this.mFaceTextureRegion,
							this.getVertexBufferObjectManager(), base + i * 100
							+ i * 8);
					scene.registerTouchArea(ball);
					scene.attachChild(ball);
					balls.add(ball);
				}

				// The odd sheep's speed depends on the level rather than a list position: with
				// levels 10 and base 50 it is 170 + 50 + 130 = 350.
				oddBall = new Ball(x, y, this.mFaceTextureRegion2,
						this.getVertexBufferObjectManager(), 170 + base + levels * 13);
				scene.registerTouchArea(oddBall);
				scene.attachChild(oddBall);


		// Polls engine time every 0.05 seconds; the speedUps counter makes each boost fire once
		// and in order.
		scene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			private int speedUps = 0;
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				// Engine seconds times ten, so the thresholds 10, 13 and 16 below mean 1.0, 1.3
				// and 1.6 seconds of engine time.
				int sec = (int)(mEngine.getSecondsElapsedTotal() * 10.0f);

				// The three boosts add 130 in total, e.g. 350 becomes 480; setVel only changes the
				// stored speed, which the physics handler picks up at the sheep's next wall
				// bounce.
				if ( speedUps == 0 && sec >= 10 ) { oddBall.setVel(oddBall.getVel() + 30.0f); speedUps++; }
				if ( speedUps == 1 && sec >= 13 ) { oddBall.setVel(oddBall.getVel() + 50.0f); speedUps++; }
				if ( speedUps == 2 && sec >= 16 ) { oddBall.setVel(oddBall.getVel() + 50.0f); speedUps++; }
			}
		}));

		// The delayed steps in RoundTimer need a Handler bound to the main looper, so they are started
		// from the UI thread.
		runOnUiThread(new RoundTimer());

		return scene;
	}

	private static class Ball extends AnimatedSprite {

		/**
		 * Speed used on every bounce for both axes, so the sheep always travels diagonally.
		 */
		float vel = 0f;
		public float getVel() {
			return vel;
		}

		public void setVel(float v) {
			this.vel = v;
		}

		private final PhysicsHandler mPhysicsHandler;
		public PhysicsHandler getmPhysicsHandler() {
			return mPhysicsHandler;
		}

		/**
		 * Starts moving right and down at vel on both axes; the PhysicsHandler moves the sprite
		 * because it is registered as one of its update handlers.
		 */
		public Ball(final float pX, final float pY, TiledTextureRegion region, VertexBufferObjectManager v, float vel) {
			super(pX, pY, region, v);
			this.vel = vel;
			this.mPhysicsHandler = new PhysicsHandler(this);
			this.registerUpdateHandler(this.mPhysicsHandler);
			this.mPhysicsHandler.setVelocity(vel, vel);
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			// Direction comes from position, not from the current velocity, so a sheep past an
			// edge is pushed inward on every frame until it is back inside.
			if(this.mX < 0) {
				this.mPhysicsHandler.setVelocityX(this.vel);
			} else if(this.mX + this.getWidth() > CAMERA_WIDTH) {
				this.mPhysicsHandler.setVelocityX(-this.vel);
			}

			if(this.mY < 0) {
				this.mPhysicsHandler.setVelocityY(this.vel);
			} else if(this.mY + this.getHeight() > CAMERA_HEIGHT) {
				this.mPhysicsHandler.setVelocityY(-this.vel);
			}
			super.onManagedUpdate(pSecondsElapsed);
		}

		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			try {
				// Only a press counts, and only once the final RoundTimer step has set stopped;
				// anything else returns false so the scene can pass the event on.
				if(pSceneTouchEvent.isActionDown() && stopped == true) {
					// Identity check against the static odd sheep: hitting it records T, any
					// ordinary sheep records F.
					if ( stopped == true && this.equals(oddBall) ) {
						System.out.println("CORRECT.......");
						Intent i = new Intent(context, ConcentrationResultActivity.class);
						ConcentrationResultActivity.score = "T";
						ConcentrationResultActivity.level = String.valueOf(levels);
						// The result activity reads the score and level from the static fields set
						// just above; it is started before this engine stops and this activity
						// finishes.
						activity.startActivity(i);
						concentrationGameActivity.mEngine.stop();
						scene.detachChildren();
						activity.finish();

						// A Handler on the main looper posts the toast, so it is shown on the UI
						// thread whichever thread delivered the touch.
						new Handler(Looper.getMainLooper()) {
							@Override
							public void handleMessage(Message msg) {
								Toast.makeText(context, "Correct", Toast.LENGTH_LONG).show();
							}
						}.sendEmptyMessage(0);
					} else {
						System.out.println("Wrong.......");
						Intent i = new Intent(context, ConcentrationResultActivity.class);
						ConcentrationResultActivity.score = "F";
						ConcentrationResultActivity.level = String.valueOf(levels);
						activity.startActivity(i);
						concentrationGameActivity.mEngine.stop();
						scene.detachChildren();
						activity.finish();
					}
					return true;
				}
			}
			catch (NullPointerException ne){
				ne.printStackTrace();
			}
			return false;
		}

		
	}

	private void checkForCollision(ArrayList<Ball> arr) {
		for ( int i = 0; i < arr.size(); i++ ) {

			Ball c1 = arr.get(i);

		}
	}

	/**
	 * Schedules the timed phases of a round on a Handler for the thread that runs it, the UI
	 * thread via runOnUiThread; these delays count wall-clock time from scheduling, not engine
	 * time.
	 */
	class RoundTimer implements Runnable {
		public void run() {
			Handler h = new Handler();
			// Captured so the delayed steps act on this round's odd sheep even if the static field
			// is later replaced.
			final Ball odd = oddBall;
			// After 5 seconds the odd sheep switches to the white region and looks like all the
			// others.
			h.postDelayed(new Runnable() {
				public void run() {
					odd.setTextureRegion(mFaceTextureRegion);
				}
			}, 5000);

			// At 15 seconds every sheep, the odd one included, is halted, but touches are still
			// ignored.
			h.postDelayed(new Runnable() {
				public void run() {
					odd.getmPhysicsHandler().setVelocity(0.0f, 0.0f);
					checkForCollision(balls);
					
					Ball lastBall = null;
					for ( Ball b : balls ) {
						b.getmPhysicsHandler().setVelocity(0.0f, 0.0f);
						
						if ( lastBall != null ) {
							float x1 = lastBall.getX(); 
						}
						lastBall = b;
					}
				}
			}, 15000);

			// 100 ms later the halt is repeated and taps are enabled, but only if the static odd
			// sheep is still the one this timer captured, so a timer from an earlier scene does
			// not enable taps for a later one.
			h.postDelayed(new Runnable() {
				public void run() {
					if ( oddBall == odd ) stopped = true;
					odd.getmPhysicsHandler().setVelocity(0.0f, 0.0f);
					checkForCollision(balls);
					
					for ( Ball b : balls ) {
						b.getmPhysicsHandler().setVelocity(0.0f, 0.0f);
						
					}
				}
			}, 15100);
			
		}
	}

	
	
	@Override
	protected synchronized void onResume() {
		try {
			super.onResume();
		} catch(Exception e) {

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public synchronized void onResumeGame() {
		// Only when an engine already exists is the game resumed and a start scheduled for the
		// next onCreateEngine call.
		if( this.mEngine != null ) {
			super.onResumeGame();
			scheduleEngineStart=true;
		}
	}
	
}
