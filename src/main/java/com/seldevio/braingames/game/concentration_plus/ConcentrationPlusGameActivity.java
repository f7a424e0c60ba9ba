/*
 * Runs one timed round of a find-the-odd-ones game on AndEngine. The scene holds levels + 1 balls
 * with the first texture and two odd balls with the second, all launched from the centre at their
 * own speeds. A main-looper Handler switches the odd balls to the first texture at 5 s and halts
 * every ball at 15 s and 15.1 s. Only after the halt do touches count: touching both odd balls
 * opens the result screen with "T", and touching any other ball opens it with "F". Static fields
 * carry the scene, the odd balls, the selection state and the activity references, so the static
 * nested Ball class can read and change them.
 */
package com.seldevio.braingames.game.concentration_plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.seldevio.braingames.FillResolutionPolicy;
import com.seldevio.braingames.util.AdsUtils;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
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

public class ConcentrationPlusGameActivity extends SimpleBaseGameActivity {

	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;

	long replaceTime;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TiledTextureRegion mFaceTextureRegion;
	/**
	 * Static so that the static Ball class can switch a touched odd ball back to this texture.
	 */
	private static TiledTextureRegion mFaceTextureRegion2;
	private BitmapTextureAtlas mBitmapTextureAtlas2;
	/**
	 * Public and static, read when resources and the scene are built. It sets the texture size,
	 * the background asset, the ball count and the odd balls' speeds.
	 */
	public static int levels = 10;
	private static final float DEMO_VELOCITY = 100.0f;

	static Scene scene;
	ArrayList<Ball> balls = new ArrayList<Ball>();
	static Ball oddBall;
	static Ball oddBall2;
	/**
	 * Number of different odd balls the player has marked after the halt, from 0 to 2.
	 */
	static int count;
	/**
	 * Set once oddBall is marked, so a second touch on it is not counted again; isSecondSelected
	 * does the same for oddBall2.
	 */
	static boolean isFirstSelected;
	static boolean isSecondSelected;

	MediaPlayer goatSound;
	long stopAllTime;
	/**
	 * Stays false until 15.1 s, and onAreaTouched ignores every touch until it turns true.
	 */
	static boolean stopped;
	private static Context context;
	private static Activity activity;
	/**
	 * Pointer to the newest instance. The delayed runnables compare it with their own outer
	 * instance and do nothing when it has been replaced.
	 */
	static ConcentrationPlusGameActivity concentrationGameActivity;
	/**
	 * Set by onResumeGame and read only here in onCreateEngine, which starts the new engine at
	 * once and clears the flag.
	 */
	boolean scheduleEngineStart;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		bannerView = AdsUtils.generateBannerView(getApplicationContext());
		super.onCreate(pSavedInstanceState);
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		final Engine engine = new Engine(pEngineOptions);
		if (this.scheduleEngineStart) {
			engine.start();
			this.scheduleEngineStart = !this.scheduleEngineStart;
		}
		return engine;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The first argument asks for fullscreen. The camera keeps a fixed 480x800 portrait world,
		// and FillResolutionPolicy maps that world onto the screen.
		final EngineOptions options = new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, new FillResolutionPolicy(), camera);
		options.getAudioOptions().setNeedsSound(true);
		options.getAudioOptions().setNeedsMusic(true);
		return options;
	}

	@Override
	public void onCreateResources() {
		// The asset names below are resolved relative to gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Levels below 7 use 96 px images and levels 7 and up use 64 px ones, so the balls get
		// smaller as their number grows. Each atlas holds a single 1x1 tile, so the atlas size
		// matches the image size.
		if (levels < 7) {
			mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(),96, 96, TextureOptions.BILINEAR);
			mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas,	this, "96_white_sheep_cartoon_circle.png", 0, 0, 1, 1);
			this.mBitmapTextureAtlas.load();

			mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 96, 96, TextureOptions.BILINEAR);
			mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2,this, "96_black_sheep_cartoon_circle.png", 0, 0, 1, 1);
			this.mBitmapTextureAtlas2.load();
		}else {
			mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
			mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas,this, "64_white_sheep_cartoon_circle.png", 0, 0, 1, 1);
			this.mBitmapTextureAtlas.load();

			mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
			mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2,this, "64_black_sheep_cartoon_circle.png", 0, 0, 1, 1);
			this.mBitmapTextureAtlas2.load();
		}
	}
	
	@Override
	public Scene onCreateScene() {
		// These statics outlive any one activity, so each new round resets them and points them at
		// this instance.
		count = 0;
		isFirstSelected = false;
		isSecondSelected = false;
		context = this;
		activity = this;
		 concentrationGameActivity = this;
		
		stopped = false;		
		this.mEngine.registerUpdateHandler(new FPSLogger());		
		RepeatingSpriteBackground background = null;
		
		// Only levels 1 to 15 pick an image (gfx/bglvlN.png); any other value leaves background
		// null.
		if (levels == 1) {
			background = new RepeatingSpriteBackground(CAMERA_WIDTH,CAMERA_HEIGHT, this.getTextureManager(),AssetBitmapTextureAtlasSource.create(this.getAssets(),"gfx/bglvl1.png"), this.getVertexBufferObjectManager());
		}else if (levels == 2) {
			background = new RepeatingSpriteBackground(CAMERA_WIDTH,CAMERA_HEIGHT, this.getTextureManager(),AssetBitmapTextureAtlasSource.create(this.getAssets(),"gfx/bglvl2.png"), this.getVertexBufferObjectManager());
		}else if (levels == 3) {
			background = new RepeatingSpriteBackground(CAMERA_WIDTH,CAMERA_HEIGHT, this.getTextureManager(),AssetBitmapTextureAtlasSource.create(this.getAssets(),"gfx/bglvl3.png"), this.getVertexBufferObjectManager());
		}else if (levels == 4) {
			background = new RepeatingSpriteBackground(CAMERA_WIDTH,CAMERA_HEIGHT, this.getTextureManager(),AssetBitmapTextureAtlasSource.create(this.getAssets(),"gfx/bglvl4.png"), this.getVertexBufferObjectManager());
		}else if (levels == 5) {
			background = new RepeatingSpriteBackground(CAMERA_WIDTH,CAMERA_HEIGHT, this.getTextureManager(),AssetBitmapTextureAtlasSource.create(this.getAssets(),"gfx/bglvl5.png"), this.getVertexBufferObjectManager());
		}else if (levels == 6) {
			background = new RepeatingSpriteBackground(CAMERA_WIDTH,CAMERA_HEIGHT, this.getTextureManager(),AssetBitmapTextureAtlasSource.create(this.getAssets(),"gfx/bglvl6.png"), this.getVertexBufferObjectManager());
		}else if (levels == 7) {
			background = new RepeatingSpriteBackground(CAMERA_WIDTH,CAMERA_HEIGHT, this.getTextureManager(),AssetBitmapTextureAtlasSource.create(this.getAssets(),"gfx/bglvl7.png"), this.getVertexBufferObjectManager());
		}else if (levels == 8) {
			background = new RepeatingSpriteBackground(CAMERA_WIDTH,CAMERA_HEIGHT, this.getTextureManager(),AssetBitmapTextureAtlasSource.create(this.getAssets(),"gfx/bglvl8.png"), this.getVertexBufferObjectManager());
		}else if (levels == 9) {
			background = new RepeatingSpriteBackground(CAMERA_WIDTH,CAMERA_HEIGHT, this.getTextureManager(),AssetBitmapTextureAtlasSource.create(this.getAssets(),"gfx/bglvl9.png"), this.getVertexBufferObjectManager());
		}else if (levels == 10) {
			background = new RepeatingSpriteBackground(CAMERA_WIDTH,CAMERA_HEIGHT, this.getTextureManager(),AssetBitmapTextureAtlasSource.create(this.getAssets(),"gfx/bglvl10.png"), this.getVertexBufferObjectManager());
		}else if (levels == 11) {
			background = new RepeatingSpriteBackground(CAMERA_WIDTH,CAMERA_HEIGHT, this.getTextureManager(),AssetBitmapTextureAtlasSource.create(this.getAssets(),"gfx/bglvl11.png"), this.getVertexBufferObjectManager());
		}else if (levels == 12) {
			background = new RepeatingSpriteBackground(CAMERA_WIDTH,CAMERA_HEIGHT, this.getTextureManager(),AssetBitmapTextureAtlasSource.create(this.getAssets(),"gfx/bglvl12.png"), this.getVertexBufferObjectManager());
		}else if (levels == 13) {
			background = new RepeatingSpriteBackground(CAMERA_WIDTH,CAMERA_HEIGHT, this.getTextureManager(),AssetBitmapTextureAtlasSource.create(this.getAssets(),"gfx/bglvl13.png"), this.getVertexBufferObjectManager());
		}else if (levels == 14) {
			background = new RepeatingSpriteBackground(CAMERA_WIDTH,CAMERA_HEIGHT, this.getTextureManager(),AssetBitmapTextureAtlasSource.create(this.getAssets(),"gfx/bglvl14.png"), this.getVertexBufferObjectManager());
		}else if (levels == 15) {
			background = new RepeatingSpriteBackground(CAMERA_WIDTH,CAMERA_HEIGHT, this.getTextureManager(),AssetBitmapTextureAtlasSource.create(this.getAssets(),"gfx/bglvl15.png"), this.getVertexBufferObjectManager());
		}
		
		scene = new Scene();
		scene.setBackground(background);
		
		// Every ball starts at the centre: (480-96)/2 = 192 and (800-96)/2 = 352 with 96 px
		// images, or 208 and 368 with 64 px ones.
		final float x = (CAMERA_WIDTH - this.mFaceTextureRegion.getWidth()) / 2;
		final float y = (CAMERA_HEIGHT - this.mFaceTextureRegion.getHeight()) / 2;

		Random rand = new Random();
		// A random offset from 0 to 99, added to every speed in this round so rounds differ.
		int randX = rand.nextInt(100);
		
		// Creates levels + 1 white balls. Each speed is randX + 58*i px/s on both axes. For
		// example, with randX 40 at level 10, speeds run from 98 (i=1) to 678 (i=11).
		for (int i = 1; i < levels+2; i++) {
			final Ball ball = new Ball(x, y, this.mFaceTextureRegion,this.getVertexBufferObjectManager(), (randX + (i*50) + (i*8)));
			scene.registerTouchArea(ball);
			scene.attachChild(ball);
			balls.add(ball);
		}
		
		// The odd balls' speeds grow with the level. For example, with randX 40 at level 10 they
		// are 40+30+130 = 200 and 40+20+130 = 190, so their paths split from each other.
		oddBall = new Ball(x, y, this.mFaceTextureRegion2,this.getVertexBufferObjectManager(), (randX + 30 + (levels*13)));
		oddBall2 = new Ball(x, y, this.mFaceTextureRegion2,this.getVertexBufferObjectManager(), (randX + 20 + (levels*13)));

		scene.registerTouchArea(oddBall);
		scene.registerTouchArea(oddBall2);
		scene.attachChild(oddBall);
		scene.attachChild(oddBall2);
		
		// Ticks every 0.05 s but acts on tenths of total engine time. lastTenths makes each tenth
		// run once, and the checks are exact equalities. At 1.0, 1.3 and 1.6 s oddBall's vel grows
		// by 30, 50 and 50, for example from 200 to 330. Because setVel only changes vel, the new
		// speed applies at oddBall's next wall bounce.
		scene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			int lastTenths = -1;

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				int elapsedTenths = (int) (mEngine.getSecondsElapsedTotal()*10.0f);
				if (elapsedTenths == lastTenths)
					return;
				lastTenths = elapsedTenths;
				if(elapsedTenths==10)
					oddBall.setVel(oddBall.getVel()+30);
				if(elapsedTenths==13)
					oddBall.setVel(oddBall.getVel()+50);
				if(elapsedTenths==16)
					oddBall.setVel(oddBall.getVel()+50);
			}
		}));

		// The Handler inside RoundTimer binds to the looper of the thread that builds it.
		// Posting through runOnUiThread puts it on the main looper, and the delays count from this
		// point.
		runOnUiThread(new RoundTimer());

		return scene;
	}

	/**
	 * Schedules the three timed steps of the round on one Handler, counting from the moment run()
	 * is called.
	 */
	class RoundTimer implements Runnable {
		@Override
		public void run() {
			Handler handler = new Handler();
			// After 5 s the odd balls look like the others
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (concentrationGameActivity != ConcentrationPlusGameActivity.this) return;
					oddBall.setTextureRegion(mFaceTextureRegion);
					oddBall2.setTextureRegion(mFaceTextureRegion);
				}
			}, 5000);

			// At 15 s every ball gets zero velocity. The bounce checks in onManagedUpdate only act
			// on a nonzero component, so a halted ball stays still even if it sits past an edge.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (concentrationGameActivity != ConcentrationPlusGameActivity.this) return;
					oddBall.getmPhysicsHandler().setVelocity(0, 0);
					oddBall2.getmPhysicsHandler().setVelocity(0, 0);

					checkForCollision(balls);
					Ball last = null;
					for (Ball ball : balls) {
						ball.getmPhysicsHandler().setVelocity(0, 0);
						if (last != null) {
							last.getX();
						}
						last = ball;
					}
				}

			}, 15000);

			// Stop everything and allow the player to pick
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Repeats the halt 100 ms later and then sets stopped, which is the only place
					// touches are enabled.
					if (concentrationGameActivity != ConcentrationPlusGameActivity.this) return;
					stopped = true;
					oddBall.getmPhysicsHandler().setVelocity(0, 0);
					oddBall2.getmPhysicsHandler().setVelocity(0, 0);
					checkForCollision(balls);
					for (Ball ball : balls) {
						ball.getmPhysicsHandler().setVelocity(0, 0);
						
					}
				}
			}, 15100);
		}
	}

	private void checkForCollision(final ArrayList<Ball> ballList) {
		for (int i = 0; i < ballList.size(); i++) {
			final Ball ball = ballList.get(i);
		}

	}

	/**
	 * Sprite moved by its own PhysicsHandler. vel is the speed used for bounces, while the sign of
	 * each velocity component gives the direction. The class is static, so it reaches the game
	 * only through the outer class's static fields.
	 */
	private static class Ball extends AnimatedSprite {

		public PhysicsHandler getmPhysicsHandler() {
			return mPhysicsHandler;
		}

		private final PhysicsHandler mPhysicsHandler;
		float vel = 0;

		public float getVel() {
			return vel;
		}

		public void setVel(float vel) {
			this.vel = vel;
		}

		public Ball(final float pX, final float pY,	final TiledTextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, float velocity) {
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
			vel = velocity;
			this.mPhysicsHandler = new PhysicsHandler(this);
			this.registerUpdateHandler(this.mPhysicsHandler);
			// Each ball starts out diagonally at the same speed on both axes, both positive.
			this.mPhysicsHandler.setVelocity(velocity, velocity);
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			// Bounce off the camera edges
			if (this.mX < 0 && this.mPhysicsHandler.getVelocityX() != 0) {
				this.mPhysicsHandler.setVelocityX(vel);
			} else if (this.mX + this.getWidth() > CAMERA_WIDTH && this.mPhysicsHandler.getVelocityX() != 0) {
				this.mPhysicsHandler.setVelocityX(-vel);
			}

			if (this.mY < 0 && this.mPhysicsHandler.getVelocityY() != 0) {
				this.mPhysicsHandler.setVelocityY(vel);
			} else if (this.mY + this.getHeight() > CAMERA_HEIGHT && this.mPhysicsHandler.getVelocityY() != 0) {
				this.mPhysicsHandler.setVelocityY(-vel);
			}

			super.onManagedUpdate(pSecondsElapsed);
		}

		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			// Only touch-down counts, and only after the halt. Earlier touches return false, so
			// the scene does not consume them.
			if (pSceneTouchEvent.isActionDown()) {
				if (stopped) {
					if (stopped == true	&& (this.equals(oddBall) || this.equals(oddBall2))) {
						System.out.println("CORRECT.......");
						
						// The count is read before this touch is counted, so the first touch on an
						// odd ball only marks it. A touch on the other odd ball then opens the
						// result screen with "T" (the marked one again does not count).
						if (count >= 1 && !(this.equals(oddBall) ? isFirstSelected : isSecondSelected)) {
							// score and level are static fields of the result activity, so they
							// are set before it starts. The engine is then stopped and the scene
							// emptied so nothing keeps moving behind the result screen.
							Intent intent = new Intent(context,	ConcentrationPlusResultActivity.class);
							ConcentrationPlusResultActivity.score = "T";
							ConcentrationPlusResultActivity.level = String.valueOf(levels);
							activity.startActivity(intent);
							concentrationGameActivity.mEngine.stop();
							scene.detachChildren();
							activity.finish();
							
							// Toast needs a thread with a looper, so the toast is posted to the
							// main looper whatever thread this touch callback runs on.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {

									Toast.makeText(context, "Correct", Toast.LENGTH_LONG).show();

								}
							});
						}

						// Each odd ball counts once. Marking it shows the second texture again, so
						// the player sees which one was already picked.
						if (this.equals(oddBall) && !isFirstSelected) {
							count++;
							isFirstSelected = true;
							oddBall.setTextureRegion(mFaceTextureRegion2);
						}
						if (this.equals(oddBall2) && !isSecondSelected) {
							count++;
							isSecondSelected = true;
							oddBall2.setTextureRegion(mFaceTextureRegion2);
						}

					} else {
						// A touch on any ball that is not oddBall or oddBall2 ends the round at
						// once with "F", even if one odd ball was already marked.
						System.out.println("Wrong.......");
						Intent intent = new Intent(context,	ConcentrationPlusResultActivity.class);
						ConcentrationPlusResultActivity.score = "F";
						ConcentrationPlusResultActivity.level = String.valueOf(levels);
						activity.startActivity(intent);
						concentrationGameActivity.mEngine.stop();
						scene.detachChildren();
						activity.finish();
					}
					return true;
				}
			}
			return false;
		}
	}

	@Override
	protected synchronized void onResume() {
		// Exceptions thrown by super.onResume are caught and dropped here.
		try{
		super.onResume();
		}catch (Exception e) {
			
			
		}
	}

	protected void onStop() {
		super.onStop();

	}

	@Override
	public synchronized void onResumeGame() {
		if (this.mEngine != null) {
			super.onResumeGame();
			ConcentrationPlusGameActivity.this.scheduleEngineStart = true;
		}
	}
}
