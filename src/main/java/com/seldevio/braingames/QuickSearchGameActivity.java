/*
 * Runs one level of a countdown game in which numbered balloons drop into a walled physics box and
 * must be tapped from the highest number down to 1. The static level picks MAX and timeLimit in
 * onCreateEngineOptions, the font size in onCreateResources, and the background, balloon size and
 * grid in onCreateScene, so these callbacks rely on AndEngine calling them in that order. A
 * repeating timer shows the seconds left and ends the level when they run out. onAreaTouched
 * removes correct balloons, charges five seconds for wrong ones and ends the level when nextNumber
 * reaches 0. Both endings write the outcome into GoReverseResultActivity's static score and level
 * and start that activity.
 */
package com.seldevio.braingames;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.math.MathUtils;

/**
 * Acts as its own scene-touch, area-touch and acceleration listener; the scene and physics world
 * built in onCreateScene are shared through fields by the touch, timer and sensor callbacks.
 */
public class QuickSearchGameActivity extends SimpleBaseGameActivity implements  
		IAccelerationListener, IOnSceneTouchListener, IOnAreaTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================
	static int level = 1;
	/**
	 * Fixed coordinate space for the camera and the walls; balls, text and walls are all placed in
	 * these units, and FillResolutionPolicy stretches this area to the screen.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;

	// ===========================================================
	private static int MAX =10;
	/**
	 * Seconds left in tenths, recomputed by the scene timer every 0.05 s and read by onAreaTouched
	 * when the last ball is cleared.
	 */
	int remainingTenths;
	int time;
	private BitmapTextureAtlas watchAtlas;
	TiledTextureRegion watch;
	/**
	 * Whole seconds allowed for the level, set from the level table in onCreateEngineOptions; it
	 * stays 0 for a level outside 1 to 15.
	 */
	int timeLimit;
	Context activity;
	int[][] bigBall = new int[3][5];

	/**
	 * Holds the last wrong-hit dialog, built on the UI thread at level 1 only.
	 */
	AlertDialog alertDialog;

	Text mGameOverText;
	// ===========================================================
	// Fields
	// ===========================================================
	private PhysicsWorld mPhysicsWorld;

	private int mFaceCount = 0;
	private Scene mScene;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * Static, so each new activity replaces them in onCreateResources; mFont draws the ball labels
	 * and mFont2, in white, the countdown.
	 */
	private static Font mFont, mFont2, mFont9;
	TiledTextureRegion mTextureRegion;
	/**
	 * The number the next correct tap must show; it starts at MAX and drops by one for each
	 * correct tap.
	 */
	private int nextNumber=MAX;
	/**
	 * Penalty seconds, 5 per wrong tap; the timer adds it to the engine's elapsed time, so it
	 * shortens both the shown countdown and remainingTenths.
	 */
	float wrongTime = 0;
	/**
	 * Engine seconds plus penalty as of the last timer tick.
	 */
	float elapsedTime = 0;
	/**
	 * Used as the push given to a touched ball; they hold 100 until the first acceleration reading
	 * replaces them with sensor values.
	 */
	private float mGravityX = 100;
	private float mGravityY = 100;

	/**
	 * Reused for each wrong-hit dialog at level 1.
	 */
	AlertDialog.Builder alertDialogBuilder;
	Text elapsedText;

	/**
	 * Any of these may be null, since MediaPlayer.create returns null when it cannot create a
	 * player; the bubble sounds are checked before each use.
	 */
	MediaPlayer bubbleSound, bubbleFailSound,timerSound;

	@Override
	public EngineOptions onCreateEngineOptions() {
		AdMobUtility.loadFullScreenAd(this);
		// The builder needs this activity as its Context, and is made here so it exists before any
		// touch can arrive.
		alertDialogBuilder = new AlertDialog.Builder(this);
		bubbleSound = MediaPlayer.create(this, R.raw.blop_bubble);
		bubbleFailSound = MediaPlayer.create(this, R.raw.bubble_fail);
		timerSound = MediaPlayer.create(this, R.raw.ticking_time);

		// Each level adds five balls, from 10 at level 1 to 80 at level 15, with a longer time
		// limit. MAX is static, so a level outside 1 to 15 keeps the MAX left by the previous run.
		if (level == 1) {
			MAX = 10;timeLimit = 30; 
		}else if (level == 2) {
			MAX = 15;timeLimit = 40; 
		}else if (level == 3) {
			MAX = 20;timeLimit = 50; 
		}else if (level == 4) {
			MAX = 25;timeLimit = 90; 
		}else if (level == 5) {
			MAX = 30;timeLimit = 110; 
		}else if (level == 6) {
			MAX = 35;timeLimit = 130; 
		}else if (level == 7) {
			MAX = 40;timeLimit = 150; 
		}else if (level == 8) {
			MAX = 45;timeLimit = 170; 
		}else if (level == 9) {
			MAX = 50;timeLimit = 180; 
		}else if (level == 10) {
			MAX = 55;timeLimit = 190; 
		}else if (level == 11) {
			MAX = 60;timeLimit = 200; 
		}else if (level == 12) {
			MAX = 65;timeLimit = 220; 
		}else if (level == 13) {
			MAX = 70;timeLimit = 230; 
		}else if (level == 14) {
			MAX = 75;timeLimit = 240; 
		}else if (level == 15) {
			MAX = 80;timeLimit = 250; 
		}

		// The field initializer copied MAX before the level was applied, so nextNumber has to be
		// reset here to the level's MAX.
		nextNumber = MAX;
		// The camera covers exactly the 480 by 800 area that the walls enclose.
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// true asks for full screen; PORTRAIT_SENSOR keeps portrait while letting the sensor turn
		// it upside down.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR,
				new FillResolutionPolicy(), camera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);

		return engineOptions;
	}

	@Override
	public void onCreateResources() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");
		BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 512,
				TextureOptions.BILINEAR);
		BitmapTextureAtlas mFontTexture2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 512,
				TextureOptions.BILINEAR);

		// Levels 1 to 4 use 96-pixel balloons with 48-point labels; from level 5 on the balloon is
		// 64 pixels, so the labels drop to 24 points.
		if(level<5){
			mFont = FontFactory.createFromAsset(this.getFontManager(), mFontTexture, this.getAssets(),
					"VniWhimsy.ttf", 48, true, Color.parseColor("#1A4A61"));
		}else{
			mFont = FontFactory.createFromAsset(this.getFontManager(), mFontTexture, this.getAssets(),
					"VniWhimsy.ttf", 24, true, Color.parseColor("#1A4A61"));
		}

		// mFont and mFont9 share the first 256 by 512 atlas, while the white countdown font gets
		// its own atlas.
		mFont9 = FontFactory.createFromAsset(this.getFontManager(), mFontTexture, this.getAssets(),
				"BirdyGame.ttf", 24, true, Color.parseColor("#1A4A61"));
		mFont.load();
		mFont9.load();

		mFont2 = FontFactory.createFromAsset(this.getFontManager(), mFontTexture2, this.getAssets(),
				"VniWhimsy.ttf", 24, true, Color.WHITE);
		mFont2.load();
	}

	@Override
	public Scene onCreateScene() {
		// Gravity points down the screen at standard earth strength, since AndEngine's y axis
		// grows downward; false keeps bodies from sleeping, so a resting ball still reacts when
		// onAccelerationChanged changes gravity.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		RepeatingSpriteBackground mGrassBackground = null;
		// Each level from 1 to 15 has its own tiled background asset; any other level leaves the
		// background null.
		if (level == 1) {
			 mGrassBackground = new RepeatingSpriteBackground(480, 800,
					this.getTextureManager(), AssetBitmapTextureAtlasSource.create(
					this.getAssets(), "gfx/bglvl1.png"),
					this.getVertexBufferObjectManager());

		}else if (level == 2) {
			 mGrassBackground = new RepeatingSpriteBackground(480, 800,
					this.getTextureManager(), AssetBitmapTextureAtlasSource.create(
					this.getAssets(), "gfx/bglvl2.png"),
					this.getVertexBufferObjectManager());

		}else if (level == 3) {
			mGrassBackground = new RepeatingSpriteBackground(480, 800,
					this.getTextureManager(), AssetBitmapTextureAtlasSource.create(
					this.getAssets(), "gfx/bglvl3.png"),
					this.getVertexBufferObjectManager());

		}else if (level == 4) {
			mGrassBackground = new RepeatingSpriteBackground(480, 800,
					this.getTextureManager(), AssetBitmapTextureAtlasSource.create(
					this.getAssets(), "gfx/bglvl4.png"),
					this.getVertexBufferObjectManager());

		}else if (level == 5) {
			mGrassBackground = new RepeatingSpriteBackground(480, 800,
					this.getTextureManager(), AssetBitmapTextureAtlasSource.create(
					this.getAssets(), "gfx/bglvl5.png"),
					this.getVertexBufferObjectManager());

		}else if (level == 6) {
			mGrassBackground = new RepeatingSpriteBackground(480, 800,
					this.getTextureManager(), AssetBitmapTextureAtlasSource.create(
					this.getAssets(), "gfx/bglvl6.png"),
					this.getVertexBufferObjectManager());

		}else if (level == 7) {
			mGrassBackground = new RepeatingSpriteBackground(480, 800,
					this.getTextureManager(), AssetBitmapTextureAtlasSource.create(
					this.getAssets(), "gfx/bglvl7.png"),
					this.getVertexBufferObjectManager());

		}else if (level == 8) {
			mGrassBackground = new RepeatingSpriteBackground(480, 800,
					this.getTextureManager(), AssetBitmapTextureAtlasSource.create(
					this.getAssets(), "gfx/bglvl8.png"),
					this.getVertexBufferObjectManager());

		}else if (level == 9) {
			mGrassBackground = new RepeatingSpriteBackground(480, 800,
					this.getTextureManager(), AssetBitmapTextureAtlasSource.create(
					this.getAssets(), "gfx/bglvl9.png"),
					this.getVertexBufferObjectManager());

		}else if (level == 10) {
			mGrassBackground = new RepeatingSpriteBackground(480, 800,
					this.getTextureManager(), AssetBitmapTextureAtlasSource.create(
					this.getAssets(), "gfx/bglvl10.png"),
					this.getVertexBufferObjectManager());

		}
		else if (level == 11) {
			mGrassBackground = new RepeatingSpriteBackground(480, 800,
					this.getTextureManager(), AssetBitmapTextureAtlasSource.create(
					this.getAssets(), "gfx/bglvl11.png"),
					this.getVertexBufferObjectManager());

		}
		else if (level == 12) {
			mGrassBackground = new RepeatingSpriteBackground(480, 800,
					this.getTextureManager(), AssetBitmapTextureAtlasSource.create(
					this.getAssets(), "gfx/bglvl12.png"),
					this.getVertexBufferObjectManager());

		}
		else if (level == 13) {
			mGrassBackground = new RepeatingSpriteBackground(480, 800,
					this.getTextureManager(), AssetBitmapTextureAtlasSource.create(
					this.getAssets(), "gfx/bglvl13.png"),
					this.getVertexBufferObjectManager());

		}
		else if (level == 14) {
			mGrassBackground = new RepeatingSpriteBackground(480, 800,
					this.getTextureManager(), AssetBitmapTextureAtlasSource.create(
					this.getAssets(), "gfx/bglvl14.png"),
					this.getVertexBufferObjectManager());

		}
		else if (level == 15) {
			mGrassBackground = new RepeatingSpriteBackground(480, 800,
					this.getTextureManager(), AssetBitmapTextureAtlasSource.create(
					this.getAssets(), "gfx/bglvl15.png"),
					this.getVertexBufferObjectManager());

		}
		mScene = new Scene();
		mScene.setBackground(mGrassBackground);
		mScene.setOnSceneTouchListener(this);
		
			
				final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
				// Four 2-pixel strips along the screen edges become static Box2D bodies, keeping
				// every ball inside the camera area.
				final Rectangle ground = new Rectangle(0,
						QuickSearchGameActivity.CAMERA_HEIGHT - 2,
						QuickSearchGameActivity.CAMERA_WIDTH, 2,
						vertexBufferObjectManager);
				final Rectangle roof = new Rectangle(0, 0,
						QuickSearchGameActivity.CAMERA_WIDTH, 2,
						vertexBufferObjectManager);
				final Rectangle left = new Rectangle(0, 0, 2,
						QuickSearchGameActivity.CAMERA_HEIGHT,
						vertexBufferObjectManager);
				final Rectangle right = new Rectangle(
						QuickSearchGameActivity.CAMERA_WIDTH - 2, 0, 2,
						QuickSearchGameActivity.CAMERA_HEIGHT,
						vertexBufferObjectManager);

				// Density 0, elasticity 0.5 and friction 0.5; a static body ignores density, and
				// the balls use the same bounce and friction with density 1.
				final FixtureDef wallFixtureDef = PhysicsFactory
						.createFixtureDef(0, 0.5f, 0.5f);

				PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground,
						BodyType.StaticBody, wallFixtureDef);
				PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof,
						BodyType.StaticBody, wallFixtureDef);
				PhysicsFactory.createBoxBody(this.mPhysicsWorld, left,
						BodyType.StaticBody, wallFixtureDef);
				PhysicsFactory.createBoxBody(this.mPhysicsWorld, right,
						BodyType.StaticBody, wallFixtureDef);

				mScene.attachChild(ground);
				mScene.attachChild(roof);
				mScene.attachChild(left);
				mScene.attachChild(right);

				// Registering the world as an update handler steps the simulation each frame,
				// which is what lets the connectors made in addFace move the sprites.
				this.mScene.registerUpdateHandler(mPhysicsWorld);
				// Balls are registered as touch areas in addFace, and taps on them arrive at this
				// listener.
				mScene.setOnAreaTouchListener(this);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The atlas is made the same size as the single balloon image, 96 or 64 pixels.
		if(level<5){
			mBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(),96, 96, TextureOptions.BILINEAR);
			mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas,this, "balloon96.png", 0, 0, 1, 1);
		} else {
			mBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(),64, 64, TextureOptions.BILINEAR);
			mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas,this, "balloon64.png", 0, 0, 1, 1);
		}


		mBitmapTextureAtlas.load();
		final float x1 = mTextureRegion.getWidth()*MathUtils.RANDOM.nextFloat();
		final float y1 = mTextureRegion.getHeight()*MathUtils.RANDOM.nextFloat();
		Random random1 = new Random();
		ArrayList<Integer> mlist=new ArrayList<Integer>();
		
			// Balls fill a grid column by column, 70 pixels apart across and 60 down, labelled j
			// from 1 to MAX; cells past MAX are skipped. At level 1 the loop spans 3 columns of 6,
			// but MAX 10 fills only column 0 with 1 to 6 and column 1 with 7 to 10.
			if(QuickSearchGameActivity.level<8){
				int j = 1;
				for (int i = 0; i <=QuickSearchGameActivity.level*2; i++) {					
						for (int k = 0; k <6; k++) {
							if(j<=MAX){
								int number = j;									
								// Draws a value from 1 to MAX that is not yet in mlist; the loop
								// ends because at most MAX-1 values are taken when it runs.
								do {
									 number = random1.nextInt(MAX+1);
								} while ( mlist.contains(number) || number==0 );
								mlist.add(number);									
									addFace(i*70,k*60f, j);
								j++;}
						}
					
				}

			}else{
				
				// From level 8 on, columns hold 13 balls, reaching y 720 of the 800-pixel height;
				// level 15 with MAX 80 needs 7 columns, the last at x 420.
				int j = 1;
				for (int i = 0; i <=QuickSearchGameActivity.level; i++) {					
						for (int k = 0; k <13; k++) {
							if(j<=MAX)
									{																										
								int number = j;									
								do {
									 number = random1.nextInt(MAX+1);
								} while ( mlist.contains(number) || number==0 );
								mlist.add(number);										
									addFace(i*70,k*60f, j);
								j++;}
						}
					
				}					
				
			}
		
		// Text has a fixed character capacity, so room is reserved for the prefix plus up to 18
		// more characters.
		if(level<5){
		elapsedText = new Text(0, 0, mFont2, getString(R.string.time), getString(R.string.time).length() + 18, getVertexBufferObjectManager());
		}else{
			elapsedText = new Text(0, 0, mFont2, ":", 18, getVertexBufferObjectManager());

		}
		mScene.attachChild(elapsedText);		
		// Runs every 0.05 s on the update thread. Each tick shows the whole seconds left, keeps
		// remainingTenths current, plays the ticking sound and ends the level at zero.
		mScene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				try{
					// Total engine seconds; timeInT keeps this value in tenths without the
					// penalty, which is added just below.
					elapsedTime = mEngine.getSecondsElapsedTotal();
					int timeInT=(int) (elapsedTime*10);					
					// wrong hits push the clock forward
					elapsedTime=elapsedTime+wrongTime;
					// Whole seconds come from cutting the float's text at the dot, which
					// truncates. For example, 12.7 s plus one 5 s penalty gives 17.7, read as 17,
					// so timeLimit 30 shows 13.
					final String timeOutStr=String.valueOf(elapsedTime);

					// Levels 1 to 4 show the time string before the number, and higher levels show
					// the number alone, matching the capacities chosen above.
					if(level<5){
						elapsedText.setText(getString(R.string.time)+(timeLimit-Integer.parseInt(timeOutStr.substring(0, timeOutStr.indexOf('.')))));
					}else{
						elapsedText.setText(""+(timeLimit-Integer.parseInt(timeOutStr.substring(0, timeOutStr.indexOf('.')))));
					}
					// This is the remaining time in tenths less the penalty, as the screen shows
					// it. For example, timeLimit 30, timeInT 123 and one wrong hit give 127. It is
					// passed as the result on a win.
					remainingTenths = (timeLimit*10)-timeInT-(int)(wrongTime*10);
					// True on every tick during the second in which 12 is shown, so the ticking
					// sound is rewound and restarted on each of those ticks.
					if((timeLimit-Integer.parseInt(timeOutStr.substring(0, timeOutStr.indexOf('.')))==12)){
						if(timerSound!=null){
							timerSound.seekTo(0);
							timerSound.start();
						}
					}
					// At zero or below the level is lost: score F is set and the result activity
					// started before the engine is stopped and this activity finished.
					if((timeLimit-Integer.parseInt(timeOutStr.substring(0, timeOutStr.indexOf('.'))))<=0){
						
							try {
								timerSound.stop();
								mScene.detachChildren();

								Intent intent = new Intent(QuickSearchGameActivity.this,GoReverseResultActivity.class);

								GoReverseResultActivity.score = "F";
								GoReverseResultActivity.level = level;
								startActivity(intent);
								mEngine.stop();
								finish();

							} catch (NullPointerException npe) {
								npe.printStackTrace();
							}
							

					}
				}	catch (NullPointerException npe) {
					npe.printStackTrace();
				}			

			}			
		}));

		return mScene;
	}

	private void addWatch(final int x, final int y) {
		this.mFaceCount++;
		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
		Sprite watch_halfTime;
			watch_halfTime = new TiledSprite(-64, -64, watch,QuickSearchGameActivity.this.getVertexBufferObjectManager());
			System.out.println("Face px --->" + x +"  "+y);

		watch_halfTime.setPosition(x, y);

		mScene.registerTouchArea(watch_halfTime);
		this.mScene.attachChild(watch_halfTime);

	}

	/**
	 * Makes one numbered ball: a sprite with a Text label as child 0, a dynamic box body linked by
	 * a PhysicsConnector, and that body stored as user data so onAreaTouched can reach it from the
	 * sprite.
	 */
	private void addFace(final float pX, final float pY, int textOnBall) {
		this.mFaceCount++;

		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
		Sprite face;
		final Body body;
		// Created off screen at -64,-64 and moved to pX,pY right after.
		face = new TiledSprite(-64, -64, mTextureRegion,QuickSearchGameActivity.this.getVertexBufferObjectManager());
			System.out.println("Face px --->" + pX +"  "+pY);

		face.setPosition(pX, pY);
		// Scale by level band: 1.2 for levels 5 to 8, 1.1 for 9 to 12 and 0.9 above 12; below 5
		// the sprite keeps its natural size.
		if(level>=5&&level<=8)
			face.setScale(1.2f);	
		else if(level>=9&&level<=12)
			face.setScale(1.1f);
		else if(level>12)
			face.setScale(0.9f);
		// The label's capacity is 8 characters, ample for numbers up to 80.
		final Text mText = new Text(0, 0, mFont,"", 8,QuickSearchGameActivity.this.getVertexBufferObjectManager());
			
			// Labels are shifted left by a width guess. A value below 9 counts as one digit and
			// uses 30 pixels; longer labels use 50 pixels on the 96-pixel balloon and 20 on the
			// 64-pixel one.
			if(level<5){
				if(textOnBall<9){
				mText.setPosition((face.getWidth()  - 30) / 2-0,(face.getHeight() -  mText.getHeight()) / 2-0);
			}else{
				mText.setPosition((face.getWidth()  - 50) / 2-0,(face.getHeight() -  mText.getHeight()) / 2-0);
			}
		}else{
			if(textOnBall<9){
				mText.setPosition((face.getWidth()  - 30) / 2-0,(face.getHeight() -  mText.getHeight()) / 2-0);
			}else{
				mText.setPosition((face.getWidth()  - 20) / 2-0,(face.getHeight() -  mText.getHeight()) / 2-0);
			}
		}		
		face.attachChild(mText);
		// 9 is drawn as "09"; Integer.parseInt in onAreaTouched still reads it as 9, so the order
		// check is unaffected.
		if(textOnBall==9){
			mText.setText("0"+textOnBall);
		}else
		mText.setText(String.valueOf(textOnBall));

		// The body takes the sprite's box, and the connector copies the body's position and
		// rotation back to the sprite after each physics step.
		body = PhysicsFactory.createBoxBody(mPhysicsWorld, face, BodyType.DynamicBody, objectFixtureDef);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
		face.setUserData(body);

		mScene.registerTouchArea(face);
		this.mScene.attachChild(face);

	}

	private void loadNewTexture() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 32, 32, TextureOptions.BILINEAR);
		ITextureRegion newBalloonTextureReagon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas,this, "baloon64.png", 0, 0);
		mBitmapTextureAtlas.load();
		final float x = (QuickSearchGameActivity.CAMERA_WIDTH - newBalloonTextureReagon.getWidth()) * MathUtils.RANDOM.nextFloat();
		final float y = (QuickSearchGameActivity.CAMERA_HEIGHT - newBalloonTextureReagon.getHeight()) * MathUtils.RANDOM.nextFloat();
		Sprite newBalloon = new Sprite(x, y, newBalloonTextureReagon,QuickSearchGameActivity.this.getVertexBufferObjectManager());
		mScene.attachChild(newBalloon);
	}

	// Event Listeners
	// ===========================================================

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Returning false leaves scene touches unhandled; ball taps arrive through onAreaTouched
		// instead.
		return false;
	}

	/**
	 * Only ACTION_DOWN is handled. Every touched ball gets a kick, and the touch is scored against
	 * nextNumber, the next number expected.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			// Touch areas are registered only for ball sprites, whose user data is their Body.
			final Sprite trianglesprite = (Sprite) pTouchArea;

			final Body body = (Body) trianglesprite.getUserData();

			// Every touched ball, right or wrong, is thrown with a velocity from the current
			// gravity fields; with the initial 100s that is (-185000, 155000).
			final Vector2 velocity = Vector2Pool.obtain(this.mGravityX * -1850, this.mGravityY * 1550);

			body.setLinearVelocity(velocity);
			Vector2Pool.recycle(velocity);	
			// Child 0 is the label added in addFace.
			Text temp = (Text) trianglesprite.getChildByIndex(0);		

			// balls must be hit in descending order
			if(Integer.parseInt(temp.getText().toString())==nextNumber){

				if (SettingsUtil.isSound) {
					if (bubbleSound != null) {
						bubbleSound.seekTo(0);
						bubbleSound.start();
					}
				}
				// A correct ball is first removed from touch handling. Its connector is
				// unregistered before destroyBody so nothing updates the sprite from a destroyed
				// body, and only then is the sprite detached.
				mScene.unregisterTouchArea(trianglesprite);
				final PhysicsConnector connector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(trianglesprite);
				if (connector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(connector);
				}
				mPhysicsWorld.destroyBody(body);
				mScene.detachChild(trianglesprite);

				// nextNumber counts down from MAX, so reaching 0 means every ball has been cleared
				// in order.
				nextNumber=nextNumber-1;
				if(nextNumber==0){
					// On a win the scene is cleared and the ticking stopped before the result
					// activity starts with remainingTime as an int extra.
					mScene.detachChildren();
					timerSound.stop();
					Intent a = new Intent(this, GoReverseResultActivity.class);	
					// Above level 5, the stored remaining time is converted before it is passed
					// on. For example, timeLimit 110 and remainingTenths 600 give 1000-(110-60) = 950.
					if(level>5){
						remainingTenths=1000-(timeLimit-remainingTenths/10);
					}
					a.putExtra("remainingTime", remainingTenths);
					GoReverseResultActivity.score = "T";
					GoReverseResultActivity.level = level;
					startActivity(a);
					mEngine.stop();
					finish();


				}
			}else{

				if (SettingsUtil.isSound) {
					if (bubbleFailSound != null) {
						bubbleFailSound.seekTo(0);
						bubbleFailSound.start();
					}
				}

				// Only level 1 explains a miss, with a dialog naming the expected number; Android
				// dialogs must be built and shown on the UI thread, hence runOnUiThread.
				if (level==1) {				
					try{
						this.runOnUiThread(new Runnable(){			
							public void run(){
								alertDialogBuilder.setTitle(R.string.go_reverse).setMessage(getString(R.string.wrong_hit_go_reverse)+nextNumber)
								.setCancelable(false)
								.setNegativeButton(R.string.got_it,new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										dialog.cancel();
									} });
								alertDialog=alertDialogBuilder.create();
								alertDialog.show();

							}});
					}catch (Exception e) {
					}

				}

				// Every miss vibrates for 500 ms and adds five seconds of penalty, which the timer
				// picks up on its next tick.
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(500);
				wrongTime=wrongTime+5;
			}

			return true;
		}

		return false;

	}

	class Mythread implements Runnable {
		@Override
		public void run() {
			for (int i = 0; i < 60; i++) {
				try {
					Thread.sleep(1 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				elapsedText.setText("Seconds elapsed: " + i);
			}
		}
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

	}

	/**
	 * The sensor's X and Y replace both the world gravity and the push used in onAreaTouched; the
	 * pooled vector is returned right after setGravity, as in onAreaTouched.
	 */
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		this.mGravityX = pAccelerationData.getX();
		this.mGravityY = pAccelerationData.getY();

		final Vector2 gravity = Vector2Pool.obtain(this.mGravityX, this.mGravityY);
		this.mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);
	}

	@Override
	public void onBackPressed() {
		// Detaching runs on the update thread, where the scene is updated, while the level
		// selection screen is opened and this activity closed at once.
		this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {


				mScene.detachChildren();

			}
		});

		startActivity(new Intent(this,GoReverseLevelSeceletionActivity.class));
		finish();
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

}
