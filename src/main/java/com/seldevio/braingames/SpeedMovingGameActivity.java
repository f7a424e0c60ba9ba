/*
 * Runs a timed speed game in which levels+2 animated balls bounce inside a 480x800 area, each with
 * a different speed from getVelocities. RoundTimer freezes them after six seconds and then sets
 * the shared static stopped flag, and only then does Ball.onAreaTouched judge a tap. Touching the
 * ball whose speed equals maxVel advances subLevel, reshuffles the speeds and restarts the timer,
 * and a correct tap in round 3 opens SpeedMovingResultActivity with "T". A wrong tap opens it with
 * "F". onCreateResources must run before onCreateScene, because the scene builds its balls from
 * the texture regions loaded there.
 */
package com.seldevio.braingames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class SpeedMovingGameActivity extends SimpleBaseGameActivity {

	private static final float DEMO_VELOCITY = 100.0f;
	/**
	 * The camera size also serves as the bounce bounds in Ball.onManagedUpdate.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;

	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TiledTextureRegion mFaceTextureRegion;

	private BitmapTextureAtlas mBitmapTextureAtlas2;
	private TiledTextureRegion mFaceTextureRegion2;

	private BitmapTextureAtlas mBitmapTextureAtlas3;
	private TiledTextureRegion mFaceTextureRegion3;

	/**
	 * Static handle to the current instance, set in onCreateScene. The touch handler and
	 * onBackPressed use it to stop the engine.
	 */
	static SpeedMovingGameActivity WhoIsFastMovingActivity;
	private static Context context;
	private static Activity activity;

	long replaceTime;

	/**
	 * Set by onResumeGame. onCreateEngine clears it and starts the engine, so one request starts
	 * the engine once.
	 */
	boolean scheduleEngineStart;

	MediaPlayer goatSound;

	Ball brainTop1, brainTop2, brainTop3;

	private static Font tFont;

	/**
	 * Shared across the class and read by onCreateResources, onCreateScene and getVelocities. It
	 * sets the ball count to levels+2, for example 3 balls at level 1.
	 */
	public static int levels = 1;

	long stopAllTime;

	static Scene scene;

	Text roundText;

	/**
	 * Counts correct taps across rounds.
	 */
	int score = 0;

	/**
	 * Current round, shown in roundText; a correct answer while it is 3 ends the game.
	 */
	int subLevel = 1;

	int stars = 0;

	/**
	 * Balls in creation order. The touch handler and RoundTimer walk this list to reset or freeze
	 * every ball.
	 */
	ArrayList<Ball> balls = new ArrayList<Ball>();

	static Ball OddObj;

	private static Font mFont;

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		final Engine engine = new Engine(pEngineOptions);
		if (this.scheduleEngineStart) {
			this.scheduleEngineStart = !this.scheduleEngineStart;
			engine.start();
		}
		return engine;
	}

	static boolean stopped;

	@Override
	public EngineOptions onCreateEngineOptions() {

		// load ad
		AdMobUtility.loadFullScreenAd(this);

		// display and options
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The true argument requests a fullscreen display.
		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_SENSOR, new FillResolutionPolicy(),
				camera);

		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);

		return engineOptions;
	}

	@Override
	public void onCreateResources() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");
		// This atlas holds the glyph bitmaps that the font loads into it.
		final BitmapTextureAtlas lFontTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 512, TextureOptions.BILINEAR);

		tFont = FontFactory.createFromAsset(this.getFontManager(),
				lFontTexture, this.getAssets(), "VniWhimsy.ttf", 24f, true,
				Color.BLACK);

		tFont.load();

		// Below level 17 three two-frame 128x64 sheets are loaded. From 17 up, two single-frame
		// 64x64 images are loaded instead.
		if (levels < 17) {
			mBitmapTextureAtlas = new BitmapTextureAtlas(
					this.getTextureManager(), 128, 64, TextureOptions.BILINEAR);
			mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlas, this,
							"tiled.png", 0, 0, 2, 1);
			mBitmapTextureAtlas.load();

			mBitmapTextureAtlas2 = new BitmapTextureAtlas(
					this.getTextureManager(), 128, 64, TextureOptions.BILINEAR);

			mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlas2, this,
							"tiled2.png", 0, 0, 2, 1);

			mBitmapTextureAtlas2.load();

			mBitmapTextureAtlas3 = new BitmapTextureAtlas(
					this.getTextureManager(), 128, 64, TextureOptions.BILINEAR);

			mFaceTextureRegion3 = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlas3, this,
							"tiled3.png", 0, 0, 2, 1);

			mBitmapTextureAtlas3.load();

		} else {
			mBitmapTextureAtlas = new BitmapTextureAtlas(
					this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
			mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlas, this,
							"64_white_sheep_cartoon_circle.png", 0, 0, 1, 1);
			mBitmapTextureAtlas.load();

			mBitmapTextureAtlas2 = new BitmapTextureAtlas(
					this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
			
			mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlas2, this,
							"64_black_sheep_cartoon_circle.png", 0, 0, 1, 1);

			mBitmapTextureAtlas2.load();
			// The third region reuses the first, so every slot of the trs array has a texture.
			mFaceTextureRegion3 = mFaceTextureRegion;

		}

	}

	@Override
	public Scene onCreateScene() {

		// These static references let Ball and onBackPressed reach this activity and its scene.
		context = this;
		SpeedMovingGameActivity.activity = this;
		WhoIsFastMovingActivity = this;
		// Cleared here so taps during the first run are not judged.
		stopped = false;

		this.mEngine.registerUpdateHandler(new FPSLogger());

		final RepeatingSpriteBackground background = new RepeatingSpriteBackground(
				CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(),
				AssetBitmapTextureAtlasSource.create(this.getAssets(),
						"gfx/bglvl10.png"), this.getVertexBufferObjectManager());

		scene = new Scene();

		scene.setBackground(background);

		final float x = (CAMERA_WIDTH - WhoIsFastMovingActivity.mFaceTextureRegion
				.getWidth()) / 2;
		final float y = (CAMERA_HEIGHT - WhoIsFastMovingActivity.mFaceTextureRegion
				.getHeight()) / 2;
		final int velX = new Random().nextInt(100);

		// The list comes back ascending, so its last entry is the top speed. For level 1 it is 5,
		// 62, 119, giving maxVel = 119.
		ArrayList<Integer> listVel = getVelocities(levels);
		maxVel = listVel.get(listVel.size() - 1);

		// The shuffle happens after maxVel is read, so the fastest ball gets a random position in
		// the list.
		Collections.shuffle(listVel);

		// Twenty regions cover indexes up to 19, which is enough for levels+2 balls while levels
		// is at most 18.
		TiledTextureRegion[] trs = new TiledTextureRegion[] {
				mFaceTextureRegion, mFaceTextureRegion2, mFaceTextureRegion3,
				mFaceTextureRegion, mFaceTextureRegion2, mFaceTextureRegion3,
				mFaceTextureRegion, mFaceTextureRegion2, mFaceTextureRegion3,
				mFaceTextureRegion, mFaceTextureRegion2, mFaceTextureRegion3,
				mFaceTextureRegion2, mFaceTextureRegion3, mFaceTextureRegion,
				mFaceTextureRegion2, mFaceTextureRegion3, mFaceTextureRegion,
				mFaceTextureRegion2, mFaceTextureRegion3 };

		// The 17 sets the text's character capacity, and later setText calls must stay within it.
		roundText = new Text(30, 0, tFont, " ", 17, this.getVertexBufferObjectManager());
		roundText.setText(getString(R.string.round)+subLevel);
		scene.attachChild(roundText);

		// i starts at 1, so ball k starts at (k*10, k*15) and takes speed listVel[k-1].
		for (int i = 1; i < (levels + 3); i++) {

			Ball brainTop = new Ball(i * 10, i * 15, trs[i - 1],
					this.getVertexBufferObjectManager(), listVel.get(i - 1));

			// Advances the sprite frame every 100 ms.
			brainTop.animate(100);
			// Registering the touch area routes taps on this ball to onAreaTouched.
			scene.registerTouchArea(brainTop);
			scene.attachChild(brainTop);

			balls.add(brainTop);
		}

		// RoundTimer builds a Handler on the calling thread's looper, so it has to run on the UI
		// thread.
		this.runOnUiThread(new RoundTimer());

		return scene;
	}

	static int maxVel;

	/**
	 * Builds levels2+2 speeds as a rising series that starts at levels2*5 and steps by
	 * (20-levels2)*3. For level 4 this gives 20, 68, 116, 164, 212, 260. Below level 20 the values
	 * are distinct, so exactly one ball has maxVel.
	 */
	private ArrayList<Integer> getVelocities(int levels2) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		int initialVal = 5;

		initialVal = levels2 * initialVal;

		for (int i = 1; i < (levels2 + 3); i++) {
			list.add(initialVal);
			initialVal += (20 - levels2) * 3;
		}

		return list;

	}

	/**
	 * An animated sprite that moves through its own PhysicsHandler and bounces off the camera
	 * edges at speed vel.
	 */
	private class Ball extends AnimatedSprite {

		/**
		 * Speed magnitude. Bounces reuse it, and a tap compares it with maxVel.
		 */
		float vel = 0;

		public float getVel() {
			return vel;
		}

		public void setVel(float vel) {
			this.vel = vel;
		}

		private final PhysicsHandler mPhysicsHandler;

		public PhysicsHandler getmPhysicsHandler() {
			return mPhysicsHandler;
		}

		public Ball(final float pX, final float pY,
				final TiledTextureRegion pTextureRegion,
				VertexBufferObjectManager vertexBufferObjectManager, float vel) {
			super(pX, pY, pTextureRegion, vertexBufferObjectManager);

			this.vel = vel;
			mPhysicsHandler = new PhysicsHandler(this);
			// Registering the handler on the sprite lets every frame update apply the velocity.
			this.registerUpdateHandler(mPhysicsHandler);

			// Equal x and y speeds start each ball moving diagonally toward the bottom right.
			mPhysicsHandler.setVelocity(vel, vel);
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			// Each edge sets the velocity sign toward the inside rather than negating it. A ball
			// that overshoots for several frames therefore still heads back in.
			if (this.mX < 0) {
				this.mPhysicsHandler.setVelocityX(vel);
			} else if (this.mX + this.getWidth() > CAMERA_WIDTH) {
				this.mPhysicsHandler.setVelocityX(-vel);
			}

			if (this.mY < 0) {
				this.mPhysicsHandler.setVelocityY(vel);
			} else if (this.mY + this.getHeight() > CAMERA_HEIGHT) {
				this.mPhysicsHandler.setVelocityY(-vel);
			}

			// The super call runs the registered physics handler, which moves the sprite by the
			// velocity set above.
			super.onManagedUpdate(pSecondsElapsed);
		}

		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
				final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

			// Only action-down is judged, so one tap gives one answer.
			if (pSceneTouchEvent.isActionDown()) {

				if (stopped) {

					// vel and maxVel both come from the integers of getVelocities, so exact
					// equality identifies the fastest ball.
					if (getVel() == maxVel && stopped) {
						stars++;

						if (SettingsUtil.isSound) {

							MediaPlayer sound = MediaPlayer.create(
									getApplicationContext(),
									R.raw.correct_anwer);

							sound.seekTo(0);
							// The completion listener frees the player once playback ends.
							releaseWhenDone(sound);
							sound.start();
						}

						score++;
						System.out.println("CORRECT.......");

						// A correct answer in round 3 ends the game with result "T" for the
						// current level.
						if (subLevel == 3) {
							Intent i = new Intent(SpeedMovingGameActivity.this,
									SpeedMovingResultActivity.class);
							SpeedMovingResultActivity.score = "T";
							SpeedMovingResultActivity.level = String
									.valueOf(levels);

							startActivity(i);
							finish();
						}

						subLevel++;
						roundText.setText(getString(R.string.round)+subLevel);

						// A fresh shuffle moves the fastest speed to a different ball for the next
						// round.
						ArrayList<Integer> listVel = getVelocities(levels);
						Collections.shuffle(listVel);

						int i = 0;
						for (Ball brainTop : balls) {

							brainTop.getmPhysicsHandler().setVelocity(
									listVel.get(i), listVel.get(i));

							brainTop.setVel(listVel.get(i));

							brainTop.animate(100);

							i++;
						}

						// Restarts the 6-second run for the next round. The stopped flag is cleared
						// first, so taps wait until the balls stop again.
						stopped = false;
						runOnUiThread(new RoundTimer());

						Looper lp = Looper.getMainLooper();
						Handler h = new Handler(lp) {

							@Override
							public void handleMessage(Message msg) {
								Toast.makeText(context, "Correct", Toast.LENGTH_LONG);
							}
						};

					} else {
						if (!stopped)
							SpeedMovingGameActivity.this
									.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											Toast.makeText(
													getApplicationContext(),
													"Select after all are stopped",
													Toast.LENGTH_SHORT).show();
										}
									});
						else {

							// This branch handles a tap on a slower ball after the balls have
							// stopped.
							if (SettingsUtil.isSound) {

								MediaPlayer sound = MediaPlayer.create(
										getApplicationContext(),
										R.raw.wrong_answer);

								sound.seekTo(0);
								releaseWhenDone(sound);

								sound.start();
							}

							// Stops the engine and empties the scene before the result screen
							// opens with "F".
							WhoIsFastMovingActivity.mEngine.stop();
							scene.detachChildren();
							SpeedMovingGameActivity.activity.finish();
							Intent i = new Intent(SpeedMovingGameActivity.this,
									SpeedMovingResultActivity.class);

							SpeedMovingResultActivity.score = "F";
							SpeedMovingResultActivity.level = String
									.valueOf(levels);

							startActivity(i);
							finish();

							ArrayList<Integer> listVel = getVelocities(levels);
							Collections.shuffle(listVel);

							int i1 = 0;
							for (Ball brainTop : balls) {
								brainTop.getmPhysicsHandler().setVelocity(
										listVel.get(i1), listVel.get(i1));
								brainTop.setVel(listVel.get(i1));
								brainTop.animate(100);

								i1++;
							}
							stopped = false;
							runOnUiThread(new RoundTimer());

							System.out.println("Wrong.......");
						}
					}
					// Returning true consumes the tap once it has been judged.
					return true;
				} else {
					if (!stopped)
						SpeedMovingGameActivity.this
								.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Toast.makeText(getApplicationContext(),
												"Select after all are stopped",
												Toast.LENGTH_SHORT).show();
									}
								});
				}
			} else {
				if (!stopped)
					SpeedMovingGameActivity.this
							.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(getApplicationContext(),
											"Select after all are stopped",
											Toast.LENGTH_SHORT).show();
								}
							});
			}

			// Returning false leaves the event for other touch areas.
			return false;
		}

	}

	private void checkForCollision(ArrayList<Ball> balls) {
		for (int i = 0; i < balls.size(); i++) {

			Ball ball = balls.get(i);
		}

	}

	/**
	 * Registers a listener that releases the player when playback completes, so it must be
	 * attached before start.
	 */
	private static void releaseWhenDone(MediaPlayer player) {
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
	}

	@Override
	protected synchronized void onResume() {
		try {
			super.onResume();
		} catch (Exception ex) {

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public synchronized void onResumeGame() {

		if (this.mEngine != null) {
			super.onResumeGame();

			this.scheduleEngineStart = true;
		}

	}
	
	 @Override
	    public void onBackPressed() {
	        super.onBackPressed();
	        try {
				WhoIsFastMovingActivity.mEngine.stop();
				 scene.detachChildren();
				 activity.finish();
		        Intent i=new Intent(this, MegaMenuActivity.class);
		        startActivity(i);
		        finish();
			} catch (NullPointerException e) {
				
				e.printStackTrace();
			}
	       
	   }

	/**
	 * Each run schedules two tasks, one at 6000 ms and one at 6010 ms. Together they end the
	 * current movement phase.
	 */
	class RoundTimer implements Runnable {

		public void run() {

			// The Handler binds to the calling thread's looper, which is why this class is posted
			// through runOnUiThread.
			Handler h = new Handler();
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					checkForCollision(balls);

					Ball prevOne = null;

					for (Ball ball1 : balls) {

						// Zeroing the velocity freezes the ball, and stopAnimation freezes its
						// frame.
						ball1.getmPhysicsHandler().setVelocity(0, 0);
						ball1.stopAnimation();

						if (prevOne != null) {
							prevOne.getX();
						}

						prevOne = ball1;

					}

				}
			}, 6000);

			// Ten milliseconds after the freeze, stopped turns true and taps start to be judged.
			// Velocities are zeroed again, because Ball.onManagedUpdate may have set a bounce
			// velocity on a ball left outside the edges.
			h.postDelayed(new Runnable() {

				@Override
				public void run() {

					stopped = true;

					for (Ball bak : balls) {
						bak.getmPhysicsHandler().setVelocity(0, 0);
					}

				}
			}, 6000 + 10);

		}
	}

}
