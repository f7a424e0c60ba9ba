/*
 * Runs one level of a number-tapping game: balloons labelled 1..MAX are dropped into a walled
 * Box2D world, and the player must tap them in descending order while a countdown runs. The static
 * level picks the balloon count, time limit, background, balloon size and label font size. The
 * engine calls onCreateEngineOptions, then onCreateResources, then onCreateScene; the first sets
 * MAX and timeLimit, which the later two rely on. A timer updates the countdown and ends the level
 * as a loss, while onAreaTouched pops correct balloons and ends it as a win. Both outcomes open
 * GoReverseResultActivity through its static fields.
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
import com.badlogic.gdx.physics.box2d.BodyDef;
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
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.math.MathUtils;

public class LoadTextureExample extends SimpleBaseGameActivity implements
		IAccelerationListener, IOnSceneTouchListener, IOnAreaTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 480;
	/**
	 * Scene coordinates are 480x800 in portrait. The edge walls, the balloon grid and the random
	 * spawn positions all use these bounds.
	 */
	private static final int CAMERA_HEIGHT = 800;

	// ===========================================================
	// Fields
	// ===========================================================

	private BitmapTextureAtlas mBitmapTextureAtlas;
	TiledTextureRegion mTextureRegion;
	TiledTextureRegion watch;

	Text elapsedText;

	private Scene mScene;
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Static, so the previous level's value carries into a new instance until
	 * onCreateEngineOptions overwrites it. That is why nextNumber is set again there instead of
	 * relying on its field initializer.
	 */
	private static int MAX = 10;

	Text mGameOverText;
	int[][] bigBall = new int[3][5];
	/**
	 * Counts down from MAX to 0. Each correct tap must match this value, and reaching 0 wins the
	 * level.
	 */
	private int nextNumber = MAX;

	private static Font mFont;
	private static Font mFont2;
	private static Font mFont9;

	private BitmapTextureAtlas watchAtlas;

	int time;
	int timeLimit;
	/**
	 * Shared by every lifecycle method. Only values 1..15 match a branch; any other value leaves
	 * MAX at its prior value, timeLimit at 0 and the background null.
	 */
	static int level = 1;

	MediaPlayer bubbleSound;
	MediaPlayer bubbleFailSound;

	// Alert Dialog
	Context activity;
	AlertDialog.Builder alertDialogBuilder;
	AlertDialog alertDialog;

	/**
	 * Penalty in seconds. onAreaTouched adds 5 per wrong tap, and the timer adds it to elapsed
	 * time.
	 */
	float wrongTime = 0;
	float elapsedTime = 0;
	/**
	 * Written by the timer every tick and read only when the level is won, so it holds the value
	 * from the most recent tick.
	 */
	int remainingTenths;

	@Override
	public EngineOptions onCreateEngineOptions() {

		// Besides building the engine options, this prepares the ad, the dialog builder and both
		// sound players before any scene exists, since touch handling uses them later.
		AdMobUtility.loadFullScreenAd(this);
		alertDialogBuilder = new AlertDialog.Builder(this);
		bubbleSound = MediaPlayer.create(this, R.raw.blop_bubble);
		bubbleFailSound = MediaPlayer.create(this, R.raw.bubble_fail);

		// Levels 1..8 give MAX = 5 * level + 5, and MAX keeps rising by 5 up to 80 at level 15.
		// For example, level 3 gives 20 balloons and 50 seconds.
		if (level == 1) {
			MAX = 10;
			timeLimit = 30;
		} else if (level == 2) {
			MAX = 15;
			timeLimit = 40;
		} else if (level == 3) {
			MAX = 20;
			timeLimit = 50;
		} else if (level == 4) {
			MAX = 25;
			timeLimit = 60;
		} else if (level == 5) {
			MAX = 30;
			timeLimit = 80;
		} else if (level == 6) {
			MAX = 35;
			timeLimit = 100;
		} else if (level == 7) {
			MAX = 40;
			timeLimit = 120;
		} else if (level == 8) {
			MAX = 45;
			timeLimit = 140;
		} else if (level == 9) {
			timeLimit = 160;
			MAX = 50;
		} else if (level == 10) {
			timeLimit = 180;
			MAX = 55;
		} else if (level == 11) {
			timeLimit = 190;
			MAX = 60;
		} else if (level == 12) {
			timeLimit = 200;
			MAX = 65;
		} else if (level == 13) {
			timeLimit = 210;
			MAX = 70;
		} else if (level == 14) {
			timeLimit = 220;
			MAX = 75;
		}else if (level == 15) {
			timeLimit = 230;
			MAX = 80;
		}
		// nextNumber is the next balloon value that must be hit, counting down from MAX.
		nextNumber = MAX;

		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The first argument requests fullscreen. FillResolutionPolicy stretches the 480x800
		// camera to fill the device screen.
		final EngineOptions engineoptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_SENSOR, new FillResolutionPolicy(),
				camera);

		engineoptions.getAudioOptions().setNeedsSound(true);
		engineoptions.getAudioOptions().setNeedsMusic(true);

		return engineoptions;
	}

	@Override
	public void onCreateResources() {
		// Both base paths must be set before any asset load below, because the file names passed
		// later are relative to them.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");

		ITexture fontTexture = new BitmapTextureAtlas(getTextureManager(), 256,
				512, TextureOptions.BILINEAR);
		ITexture fontTexture2 = new BitmapTextureAtlas(getTextureManager(),
				256, 512, TextureOptions.BILINEAR);

		// Balloons are 96 px below level 5 and 64 px from level 5 on, so the label font drops from
		// 48 to 24 to fit the smaller balloon.
		if (level < 5) {
			mFont = FontFactory.createFromAsset(getFontManager(), fontTexture,
					getAssets(), "VniWhimsy.ttf", 48, true,
					Color.parseColor("#1A4A61"));
		} else {
			mFont = FontFactory.createFromAsset(getFontManager(), fontTexture,
					getAssets(), "VniWhimsy.ttf", 24, true,
					Color.parseColor("#1A4A61"));
		}

		// Shares fontTexture with mFont, so both glyph sets must fit in the same 256x512 atlas.
		mFont9 = FontFactory.createFromAsset(getFontManager(), fontTexture,
				getAssets(), "BirdyGame.ttf", 24, true,
				Color.parseColor("#1A4A61"));

		mFont.load();
		mFont9.load();

		// White font on its own atlas, used for the countdown text.
		mFont2 = FontFactory.createFromAsset(getFontManager(), fontTexture2,
				getAssets(), "VniWhimsy.ttf", 48, true, Color.WHITE);
		mFont2.load();

	}

	@Override
	public Scene onCreateScene() {
		// A positive y gravity pulls bodies toward the bottom of the screen. The false argument
		// keeps bodies from sleeping, so they keep reacting to gravity changes from the
		// accelerometer.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_STANDARD), false);
		RepeatingSpriteBackground bg = null;
		// Picks a full-screen tiled background per level. For any level outside 1..15, bg stays
		// null.
		if (level == 1) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT,
					this.getTextureManager(), AssetBitmapTextureAtlasSource
							.create(this.getAssets(), "gfx/bglvl1.png"),
					this.getVertexBufferObjectManager());
		} else if (level == 2) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT,
					this.getTextureManager(), AssetBitmapTextureAtlasSource
							.create(this.getAssets(), "gfx/bglvl2.png"),
					this.getVertexBufferObjectManager());

		} else if (level == 3) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT,
					this.getTextureManager(), AssetBitmapTextureAtlasSource
							.create(this.getAssets(), "gfx/bglvl3.png"),
					this.getVertexBufferObjectManager());
		} else if (level == 4) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT,
					this.getTextureManager(), AssetBitmapTextureAtlasSource
							.create(this.getAssets(), "gfx/bglvl4.png"),
					this.getVertexBufferObjectManager());
		} else if (level == 5) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT,
					this.getTextureManager(), AssetBitmapTextureAtlasSource
							.create(this.getAssets(), "gfx/bglvl5.png"),
					this.getVertexBufferObjectManager());
		} else if (level == 6) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT,
					this.getTextureManager(), AssetBitmapTextureAtlasSource
							.create(this.getAssets(), "gfx/bglvl6.png"),
					this.getVertexBufferObjectManager());
		} else if (level == 7) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT,
					this.getTextureManager(), AssetBitmapTextureAtlasSource
							.create(this.getAssets(), "gfx/bglvl7.png"),
					this.getVertexBufferObjectManager());
		} else if (level == 8) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT,
					this.getTextureManager(), AssetBitmapTextureAtlasSource
							.create(this.getAssets(), "gfx/bglvl8.png"),
					this.getVertexBufferObjectManager());
		} else if (level == 9) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT,
					this.getTextureManager(), AssetBitmapTextureAtlasSource
							.create(this.getAssets(), "gfx/bglvl9.png"),
					this.getVertexBufferObjectManager());
		} else if (level == 10) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT,
					this.getTextureManager(), AssetBitmapTextureAtlasSource
							.create(this.getAssets(), "gfx/bglvl10.png"),
					this.getVertexBufferObjectManager());
		} else if (level == 11) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT,
					this.getTextureManager(), AssetBitmapTextureAtlasSource
							.create(this.getAssets(), "gfx/bglvl11.png"),
					this.getVertexBufferObjectManager());
		} else if (level == 12) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT,
					this.getTextureManager(), AssetBitmapTextureAtlasSource
							.create(this.getAssets(), "gfx/bglvl12.png"),
					this.getVertexBufferObjectManager());
		} else if (level == 13) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT,
					this.getTextureManager(), AssetBitmapTextureAtlasSource
							.create(this.getAssets(), "gfx/bglvl13.png"),
					this.getVertexBufferObjectManager());
		} else if (level == 14) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT,
					this.getTextureManager(), AssetBitmapTextureAtlasSource
							.create(this.getAssets(), "gfx/bglvl14.png"),
					this.getVertexBufferObjectManager());
		} else if (level == 15) {
			bg = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT,
					this.getTextureManager(), AssetBitmapTextureAtlasSource
							.create(this.getAssets(), "gfx/bglvl15.png"),
					this.getVertexBufferObjectManager());
		}
		this.mScene = new Scene();
		this.mScene.setBackground(bg);
		this.mScene.setOnSceneTouchListener(this);

		final VertexBufferObjectManager vertexBufferObjectManager = this
				.getVertexBufferObjectManager();

		// Four 2-px rectangles along the screen edges. They get static bodies below so that
		// falling and kicked balloons stay on screen.
		final Rectangle ground = new Rectangle(0, CAMERA_HEIGHT - 2,
				CAMERA_WIDTH, 2, vertexBufferObjectManager);
		final Rectangle roof = new Rectangle(0, 0, CAMERA_WIDTH, 2,
				vertexBufferObjectManager);
		final Rectangle left = new Rectangle(0, 0, 2, CAMERA_HEIGHT,
				vertexBufferObjectManager);
		final Rectangle right = new Rectangle(CAMERA_WIDTH - 2, 0, 2,
				CAMERA_HEIGHT, vertexBufferObjectManager);

		 // Density 0 suits static bodies. Elasticity 0.5 and friction 0.5 match the balloon
		 // fixtures, so bounces lose about half their speed.
		 final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		 PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
		 PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
		 PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
		 PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);

		this.mScene.attachChild(ground);
		this.mScene.attachChild(roof);
		this.mScene.attachChild(left);
		this.mScene.attachChild(right);

		// Registering the world as an update handler makes it step every frame, which moves each
		// balloon sprite through its PhysicsConnector.
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);
		this.mScene.setOnAreaTouchListener(this);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// This choice must match the font size picked in onCreateResources: 96-px balloons for
		// levels 1..4 and 64-px balloons from level 5.
		if (level < 5) {
			this.mBitmapTextureAtlas = new BitmapTextureAtlas(
					this.getTextureManager(), 96, 96, TextureOptions.BILINEAR);

			this.mTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlas, this,
							"balloon96.png", 0, 0, 1, 1);
		} else {
			this.mBitmapTextureAtlas = new BitmapTextureAtlas(
					this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);

			this.mTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlas, this,
							"balloon64.png", 0, 0, 1, 1);
		}

		this.mBitmapTextureAtlas.load();

		float px = (CAMERA_WIDTH - this.mTextureRegion.getWidth())
				* MathUtils.RANDOM.nextFloat();
		float py = (CAMERA_HEIGHT - this.mTextureRegion.getHeight())
				* MathUtils.RANDOM.nextFloat();

		Random r = new Random();

		ArrayList<Integer> al = new ArrayList<Integer>();
		final int number = 1;
		// Balloons are laid out column by column and numbered 1..MAX
		if (level < 8) {
			int i, k;
			// Each outer pass fills one column at x = i * 70 with up to 6 rows at y = c * 60,
			// while k labels balloons 1..MAX. Level 1 with MAX 10 gives column 0 with 1..6 and
			// column 1 with 7..10, then both loops stop once k exceeds MAX.
			for (k = number, i = 0; i <= level * 2 && k <= MAX; i++) {
				for (int c = 0; c < 6 && k <= MAX; k++, c++) {
					int temp = 0;
					// Draws a nonzero value in 1..MAX that is not yet in al. Exactly MAX balloons
					// are made, so a free value always remains and the loop ends.
					while (true) {
						temp = r.nextInt(MAX + 1);
						if (!(al.contains(temp)) && temp != 0) {
							al.add(temp);

							break;
						}
					}
					addFace(i * 70, c * 60, k);
				}
			}
		} else {
			int i, k;
			// From level 8 on, columns hold up to 13 rows, since 13 * 60 = 780 still fits within
			// 800. At level 8 that gives room for 9 * 13 = 117 slots, enough for MAX 45.
			for (k = number, i = 0; i <= level && k <= MAX; i++) {
				for (int c = 0; c < 13 && k <= MAX; k++, c++) {
					int temp = 0;
					while (true) {
						temp = r.nextInt(MAX + 1);
						if (!(al.contains(temp)) && temp != 0) {
							al.add(temp);

							break;
						}
					}
					addFace(i * 70, c * 60, k);
				}
			}
		}

		// The text buffer is sized to the 22 characters of the sample string, which caps how long
		// the countdown label can become.
		elapsedText = new Text(0, 0, mFont2, "Time:",
				"Time: XXXXXXXXXXXXXXXX".length(),
				this.getVertexBufferObjectManager());

		this.mScene.attachChild(elapsedText);

		// Runs every 0.05 s on the engine's update loop and keeps firing until the engine is
		// stopped.
		this.mScene.registerUpdateHandler(new TimerHandler(0.05f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						elapsedTime = (float) mEngine.getSecondsElapsedTotal();

						// Elapsed time in tenths, taken before the penalty is added. For example,
						// 12.34 s gives 123.
						float remainIngTime = elapsedTime * 10;

						int remainT = (int) remainIngTime;

						// each wrong hit adds a time penalty
						elapsedTime = elapsedTime + wrongTime;

						String stime = String.valueOf(elapsedTime);

						// Truncates to whole seconds by cutting at the decimal point. For example,
						// 17.0 s elapsed plus a 5 s penalty gives 22.0, which becomes "22", so a
						// 30 s limit shows 8.
						stime = stime.substring(0, stime.indexOf('.'));

						elapsedText.setText(getString(R.string.time)
								+ (timeLimit - Integer.parseInt(stime)));

						// Remaining time in tenths less the wrongTime penalty, as the countdown
						// shows it; remainT is taken before the penalty is added. At limit 30,
						// 12.3 s elapsed and one wrong hit this gives 300 - 123 - 50 = 127.
						remainingTenths = (timeLimit * 10) - (remainT) - (int) (wrongTime * 10);

						// The level is lost once penalised whole seconds reach the limit. For
						// example, 22.4 s plus two wrong taps gives 32, and 30 - 32 = -2. The
						// engine is stopped so this handler does not fire again.
						if ((timeLimit - Integer.parseInt(stime)) <= 0) {
							mScene.detachChildren();
							Intent returnScore = new Intent(
									LoadTextureExample.this,
									GoReverseResultActivity.class);
							GoReverseResultActivity.score = "F";
							GoReverseResultActivity.level = level;
							startActivity(returnScore);
							mEngine.stop();
							finish();
						}

					}

				}));

		return this.mScene;
	}

	/**
	 * Places a touch-registered sprite from the watch region at (pX, pY). Unlike addFace, it
	 * creates no physics body and no label.
	 */
	private void addWatch(final int pX, final int pY) {
		this.mFaceCount++;

		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1,
				0.5f, 0.5f);
		final Sprite face = new TiledSprite(-64, -64, watch,
				this.getVertexBufferObjectManager());

		System.out.println("Face px --->" + pX + "  " + pY);
		face.setPosition(pX, pY);

		this.mScene.registerTouchArea(face);
		this.mScene.attachChild(face);
	}

	/**
	 * Builds one numbered balloon. The label must be its first child and the body must be its user
	 * data, because onAreaTouched reads both.
	 */
	private void addFace(float pX, float pY, int number) {
		this.mFaceCount++;

		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1,
				0.5f, 0.5f);
		final Sprite face = new TiledSprite(-64, -64, mTextureRegion,
				this.getVertexBufferObjectManager());

		System.out.println("Face px --->" + pX + "  " + pY);
		face.setPosition(pX, pY);

		// The buffer holds 8 characters. One-digit labels are centred with a 30 px allowance, and
		// two-digit labels are shifted further left with a 40 px allowance.
		Text mText = new Text(0, 0, mFont, "", 8,
				this.getVertexBufferObjectManager());
		mText.setPosition((face.getWidth() - 30) / 2,
				(face.getHeight() - mText.getHeight()) / 2);
		face.attachChild(mText);
		// Only 9 is shown as "09", which uses the two-digit position. Integer.parseInt("09") still
		// returns 9, so the tap check still matches.
		if (number == 9) {
			mText.setText("0" + String.valueOf(number));
		} else {
			mText.setText(String.valueOf(number));
		}
		if (mText.getText().toString().length() > 1)
			mText.setPosition((face.getWidth() - 40) / 2,
					(face.getHeight() - mText.getHeight()) / 2);

		// A dynamic box body with density 1, so the balloon falls, collides with walls and other
		// balloons, and can be kicked.
		final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
				face, BodyDef.BodyType.DynamicBody, objectFixtureDef);

		// The two true flags copy both the body's position and its rotation onto the sprite on
		// each physics step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,
				body, true, true));

		face.setUserData(body);

		this.mScene.registerTouchArea(face);
		this.mScene.attachChild(face);
	}

	/**
	 * Replaces mBitmapTextureAtlas with a 32x32 atlas and attaches a sprite at a random spot
	 * inside the camera. The sprite is not registered as a touch area, so taps do not reach it.
	 */
	private void loadNewTexture() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 32, 32, TextureOptions.BILINEAR);

		final ITextureRegion faceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlas, this, "baloon64.png",
						0, 0);
		this.mBitmapTextureAtlas.load();

		final float x = (CAMERA_WIDTH - faceTextureRegion.getWidth())
				* MathUtils.RANDOM.nextFloat();
		final float y = (CAMERA_HEIGHT - faceTextureRegion.getHeight())
				* MathUtils.RANDOM.nextFloat();

		final Sprite clickToUnload = new Sprite(x, y, faceTextureRegion,
				this.getVertexBufferObjectManager());
		this.mScene.attachChild(clickToUnload);
	}

	/**
	 * Only down events are handled; returning true consumes them. Every tapped balloon gets a
	 * velocity kick first, and then its label decides whether it pops or counts as a wrong tap.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			final Sprite face = (Sprite) pTouchArea;

			final Body faceBody = (Body) face.getUserData();

			// Uses the latest accelerometer values, or the initial 100 and 100 if none have
			// arrived. With those defaults the kick is (-185000, 155000). The pooled vector is
			// recycled right after being applied.
			final Vector2 velocity = Vector2Pool.obtain(mGravityX * -1850,
					mGravityY * 1550);
			faceBody.setLinearVelocity(velocity);
			Vector2Pool.recycle(velocity);
			// Child 0 is the label attached in addFace, so its text parses back to the balloon's
			// number.
			Text mText = (Text) face.getChildByIndex(0);
			if (Integer.parseInt(mText.getText().toString()) == nextNumber) {
				if (SettingsUtil.isSound) {
					bubbleSound.seekTo(0);
					bubbleSound.start();
				}
				this.mScene.unregisterTouchArea(face);
				// The connector is removed before the body is destroyed, so no later physics step
				// copies from a body that no longer exists. The touch area is unregistered first
				// so the same balloon cannot be tapped again.
				final PhysicsConnector connector = this.mPhysicsWorld
						.getPhysicsConnectorManager().findPhysicsConnectorByShape(face);
				if (connector != null) {
					this.mPhysicsWorld.unregisterPhysicsConnector(connector);
				}
				this.mPhysicsWorld.destroyBody(faceBody);
				this.mScene.detachChild(face);
				nextNumber--;
				// Reaching zero means every balloon was popped in order; the win result carries
				// remainingTenths as the remaining time in tenths of a second.
				if (nextNumber == 0) {
					this.mScene.detachChildren();
					Intent returnScore = new Intent(this,
							GoReverseResultActivity.class);
					returnScore.putExtra("remainingTime", remainingTenths);
					GoReverseResultActivity.score = "T";
					GoReverseResultActivity.level = level;
					startActivity(returnScore);
					mEngine.stop();
					finish();
				}

			} else {
				if (SettingsUtil.isSound) {
					bubbleFailSound.seekTo(0);
					bubbleFailSound.start();
				}
				// Only level 1 explains a wrong tap, naming the number expected next. Dialogs must
				// be built on the Android UI thread, so the dialog is posted through
				// runOnUiThread.
				if (level == 1) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							alertDialogBuilder
									.setTitle(R.string.go_reverse)
									.setMessage(
											getString(R.string.wrong_hit_go_reverse)
													+ nextNumber)
									.setCancelable(false)
									.setNegativeButton(R.string.got_it,
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
												}
											});
							alertDialog = alertDialogBuilder.create();
							alertDialog.show();
						}
					});

				}
				Vibrator v;
				v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(500);
				// Every wrong tap, at any level, vibrates for 500 ms and adds 5 seconds. The timer
				// folds those seconds into both the countdown and remainingTenths.
				wrongTime += 5;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returning false leaves taps on empty space unhandled; balloon taps are handled in
	 * onAreaTouched.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		return false;
	}

	@Override
	public void onAccelerationAccuracyChanged(
			final AccelerationData pAccelerationData) {

	}

	/**
	 * Start at 100 and are overwritten by each accelerometer update. They also scale the tap kick
	 * in onAreaTouched.
	 */
	private float mGravityX = 100;
	private float mGravityY = 100;
	/**
	 * Incremented by addFace and addWatch for each sprite created.
	 */
	private int mFaceCount = 0;

	/**
	 * Copies the device tilt straight into world gravity, so tilting the phone steers every
	 * balloon.
	 */
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		this.mGravityX = pAccelerationData.getX();
		this.mGravityY = pAccelerationData.getY();

		final Vector2 gravity = Vector2Pool.obtain(this.mGravityX,
				this.mGravityY);
		this.mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);
	}

	/**
	 * Clears the scene on the update thread so the engine is not mid-update while children are
	 * removed, then returns to level selection.
	 */
	@Override
	public void onBackPressed() {
		this.runOnUpdateThread(new Runnable() {
			public void run() {
				LoadTextureExample.this.mScene.detachChildren();
			}
		});

		Intent returnLevel = new Intent(this, GoReverseLevelSeceletionActivity.class);
		startActivity(returnLevel);
		finish();
	}

	/**
	 * Any exception thrown by the base resume is caught and discarded, so the activity carries on
	 * without it.
	 */
	@Override
	protected synchronized void onResume() {
		try {
			super.onResume();
		} catch (Exception e) {

		}
	}

	/**
	 * Sets the text every second for 60 seconds, counting up from 0. It calls setText from
	 * whatever thread runs it.
	 */
	class Mythread implements Runnable {

		public void run() {
			for (int i = 0; i < 60; i++) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				elapsedText.setText("Seconds elapsed: " + i);
			}
		}
	}

	/**
	 * Only delegates to the base class.
	 */
	@Override
	protected void onStop() {

		super.onStop();
	}

}
