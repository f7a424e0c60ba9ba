/*
 * Runs one timed round of a balloon-tapping game on AndEngine. The static level picks how many
 * numbered balloons appear (MAX) and the time limit. The balloons fall as Box2D bodies inside a
 * walled box whose gravity follows the accelerometer, and the player must tap them from MAX down
 * to 1. Setup runs in three steps: onCreateEngineOptions sets the level values, onCreateResources
 * loads the fonts, and onCreateScene builds the walls, balloons and a 0.05 s countdown timer. The
 * timer and onAreaTouched share nextNumber, wrongTime and remainingTenths. A round ends by setting
 * the static score and level on GoReverseResultActivity and starting it, or by returning to level
 * selection on back.
 */
package com.seldevio.braingames.game.quick_search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.seldevio.braingames.FillResolutionPolicy;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;

import java.util.ArrayList;
import java.util.List;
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
 * Serves as the engine activity, the accelerometer listener and both touch listeners. Scene
 * touches are ignored, so only touches on registered balloon areas drive the game.
 */
public class QuickSearchGameActivity extends SimpleBaseGameActivity implements IAccelerationListener, IOnSceneTouchListener, IOnAreaTouchListener {

    /**
     * The camera is a fixed 480 by 800 portrait area, and the walls and the balloon grid are
     * placed in these coordinates.
     */
    private static final int CAMERA_WIDTH = 480;
    private static final int CAMERA_HEIGHT = 800;
    /**
     * Static, so it must hold a value from 1 to 15 before this activity is created; every setup
     * step and the touch handler branch on it.
     */
    static int level = 1;
    private static Font mFont;
    private static Font mFont2;
    private static Font mFont9; // BirdyGame.ttf
    /**
     * Static, so it keeps the previous round's count until onCreateEngineOptions assigns it again
     * for the current level.
     */
    private static int MAX = 10;
    Text elapsedText;
    Text mGameOverText;
    Context activity;
    /**
     * Round length in whole seconds for the current level; the countdown and the timeout both
     * subtract from it.
     */
    int timeLimit;
    int remainingTenths;
    int time;
    int[][] bigBall = new int[3][5];
    MediaPlayer bubbleSound;
    private BitmapTextureAtlas mBitmapTextureAtlas;
    private BitmapTextureAtlas watchAtlas;
    TiledTextureRegion mTextureRegion;
    TiledTextureRegion watch;
    AlertDialog.Builder alertDialogBuilder;
    private int nextNumber = MAX;
    /**
     * Penalty seconds, starting at 0 for each activity instance and growing by 5 on every wrong
     * tap.
     */
    float wrongTime = 0;
    /**
     * Overwritten on every timer tick with engine seconds plus the penalty.
     */
    float elapsedTime = 0;
    MediaPlayer timerSound;
    MediaPlayer bubbleFailSound;
    AlertDialog alertDialog;
    private PhysicsWorld mPhysicsWorld;

    // =========================================================== Fields
    // ===========================================================

    private float mGravityX = 100f;
    private float mGravityY = 100f;
    private Scene mScene;
    private int mFaceCount = 0;


    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        bannerView = AdsUtils.generateBannerView(getApplicationContext());
        super.onCreate(pSavedInstanceState);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Built once with the activity as context and reused for each wrong-tap dialog on level 1.
        alertDialogBuilder = new AlertDialog.Builder(QuickSearchGameActivity.this);
        // MediaPlayer.create returns null when a player cannot be created, which the null checks
        // before playback and in releasePlayer allow for.
        bubbleSound = MediaPlayer.create(this, R.raw.blop_bubble);
        bubbleFailSound = MediaPlayer.create(this, R.raw.bubble_fail);
        timerSound = MediaPlayer.create(this, R.raw.ticking_time);

        // Maps the level to the balloon count and the seconds allowed; for example, level 4 gives
        // 25 balloons and 90 s. For a level outside 1 to 15 no branch runs, so MAX keeps its
        // previous static value and timeLimit stays 0.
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
            timeLimit = 90;
        } else if (level == 5) {
            MAX = 30;
            timeLimit = 110;
        } else if (level == 6) {
            MAX = 35;
            timeLimit = 130;
        } else if (level == 7) {
            MAX = 40;
            timeLimit = 150;
        } else if (level == 8) {
            MAX = 45;
            timeLimit = 170;
        } else if (level == 9) {
            MAX = 50;
            timeLimit = 180;
        } else if (level == 10) {
            MAX = 55;
            timeLimit = 190;
        } else if (level == 11) {
            MAX = 60;
            timeLimit = 200;
        } else if (level == 12) {
            MAX = 65;
            timeLimit = 220;
        } else if (level == 13) {
            MAX = 70;
            timeLimit = 230;
        } else if (level == 14) {
            MAX = 75;
            timeLimit = 240;
        } else if (level == 15) {
            MAX = 80;
            timeLimit = 250;
        }
        // nextNumber was initialised from the static MAX before the level was read, so it may still
        // hold the previous game's value and is reset here.
        nextNumber = MAX;
        final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // Full screen, portrait that follows the device sensor, scaled by FillResolutionPolicy,
        // with sound and music enabled below.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, new FillResolutionPolicy(), camera);
        engineOptions.getAudioOptions()
                .setNeedsSound(true);
        engineOptions.getAudioOptions()
                .setNeedsMusic(true);
        return engineOptions;
    }

    @Override
    public void onCreateResources() {

        // The asset base paths are static settings of the factories, so later createFromAsset
        // calls resolve their names under gfx/ and font/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        FontFactory.setAssetBasePath("font/");
        final BitmapTextureAtlas bubbleAtlas = new BitmapTextureAtlas(this.getTextureManager(), 256, 512, TextureOptions.BILINEAR);

        final BitmapTextureAtlas bubbleAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 512, TextureOptions.BILINEAR);

        // Levels 1 to 4 use 96 px balloons and a 48 px label font, and later levels use 64 px
        // balloons with a 24 px font.
        if (level < 5) {
            mFont = FontFactory.createFromAsset(getFontManager(), bubbleAtlas, getAssets(), "VniWhimsy.ttf", 48, true, Color.parseColor("#1A4A61"));
        } else {
            mFont = FontFactory.createFromAsset(getFontManager(), bubbleAtlas, getAssets(), "VniWhimsy.ttf", 24, true, Color.parseColor("#1A4A61"));
        }

        // mFont and mFont9 share bubbleAtlas, so both glyph sets must fit in its 256 by 512
        // texture.
        mFont9 = FontFactory.createFromAsset(getFontManager(), bubbleAtlas, getAssets(), "BirdyGame.ttf", 24, true, Color.parseColor("#1A4A61"));

        mFont.load();
        mFont9.load();
        // White 24 px font on its own atlas, used by the countdown text.
        mFont2 = FontFactory.createFromAsset(getFontManager(), bubbleAtlas2, getAssets(), "VniWhimsy.ttf", 24, true, Color.WHITE);
        mFont2.load();
    }

    @Override
    public Scene onCreateScene() {

        // Starts with Earth gravity pointing down the screen; onAccelerationChanged later replaces
        // it with the sensor's x and y.
        mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);

        // Chooses the level's tiled background image; outside levels 1 to 15 the background stays
        // null.
        RepeatingSpriteBackground background = null;
        if (level == 1) {
            background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl1.png"), getVertexBufferObjectManager());
        } else if (level == 2) {
            background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl2.png"), getVertexBufferObjectManager());
        } else if (level == 3) {
            background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl3.png"), getVertexBufferObjectManager());
        } else if (level == 4) {
            background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl4.png"), getVertexBufferObjectManager());
        } else if (level == 5) {
            background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl5.png"), getVertexBufferObjectManager());
        } else if (level == 6) {
            background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl6.png"), getVertexBufferObjectManager());
        } else if (level == 7) {
            background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl7.png"), getVertexBufferObjectManager());
        } else if (level == 8) {
            background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl8.png"), getVertexBufferObjectManager());
        } else if (level == 9) {
            background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl9.png"), getVertexBufferObjectManager());
        } else if (level == 10) {
            background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl10.png"), getVertexBufferObjectManager());
        } else if (level == 11) {
            background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl11.png"), getVertexBufferObjectManager());
        } else if (level == 12) {
            background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl12.png"), getVertexBufferObjectManager());
        } else if (level == 13) {
            background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl13.png"), getVertexBufferObjectManager());
        } else if (level == 14) {
            background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl14.png"), getVertexBufferObjectManager());
        } else if (level == 15) {
            background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl15.png"), getVertexBufferObjectManager());
        }

        mScene = new Scene();
        mScene.setBackground(background);
        mScene.setOnSceneTouchListener(this);

        final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
        // Four 2 px strips along the screen edges become static bodies that close the box, so
        // balloons bounce inside the visible area.
        final Rectangle ground = new Rectangle(0, CAMERA_HEIGHT - 2, CAMERA_WIDTH, 2, vertexBufferObjectManager);
        final Rectangle roof = new Rectangle(0, 0, CAMERA_WIDTH, 2, vertexBufferObjectManager);
        final Rectangle left = new Rectangle(0, 0, 2, CAMERA_HEIGHT, vertexBufferObjectManager);
        final Rectangle right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT, vertexBufferObjectManager);

        // Arguments are density, elasticity and friction: the walls are static with zero density,
        // and they bounce and grip at 0.5.
        final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
        PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);

        mScene.attachChild(ground);
        mScene.attachChild(roof);
        mScene.attachChild(left);
        mScene.attachChild(right);

        // Registering the world as an update handler steps the simulation every frame; without it
        // the bodies never move or sync to their sprites.
        mScene.registerUpdateHandler(mPhysicsWorld);
        mScene.setOnAreaTouchListener(this);

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // The balloon texture size matches the font size chosen in onCreateResources for the same
        // level ranges.
        if (level < 5) {
            mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 96, 96, TextureOptions.BILINEAR);
            mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas, this, "balloon96.png", 0, 0, 1, 1);
        } else {
            mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
            mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas, this, "balloon64.png", 0, 0, 1, 1);
        }
        mBitmapTextureAtlas.load();

        final int faceWidth = (int) mTextureRegion.getWidth();
        final int faceHeight = (int) mTextureRegion.getHeight();
        MathUtils.RANDOM.nextFloat();
        MathUtils.RANDOM.nextFloat();

        // Lays balloons out in columns 70 px apart and rows 60 px apart, labelling them 1 to MAX
        // in order through counter. For example, level 1 with MAX 10 fills column 0 with 1 to 6 at
        // y 0 to 300 and column 1 with 7 to 10. For levels 1 to 15 the column bound always leaves
        // room for all MAX labels. These are only starting points, since gravity moves the bodies
        // at once.
        Random rand = new Random();
        List<Integer> list = new ArrayList<Integer>();
        if (level < 8) {
            int counter = 1;
            for (int s = 0; s <= (level * 2) && counter <= MAX; s++) {
                int count = 0;
                for (int i = 0; count < 6 && counter <= MAX; i++, count++, counter++) {
                    int n;
                    do {
                        n = rand.nextInt(MAX + 1);
                    } while (list.contains(n) || n == 0);
                    list.add(n);
                    addFace(s * 70, count * 60f, counter);
                }
            }

        } else {
            int counter = 1;
            for (int s = 0; s <= level && counter <= MAX; s++) {
                int count = 0;
                for (int i = 0; count < 13 && counter <= MAX; i++, count++, counter++) {
                    int n;
                    do {
                        n = rand.nextInt(MAX + 1);
                    } while (list.contains(n) || n == 0);
                    list.add(n);
                    addFace(s * 70, count * 60f, counter);
                }
            }
        }

        // A Text's character capacity is fixed at creation, so room is reserved for the label
        // string plus 18 characters for the number.
        if (level < 5) {
            this.elapsedText = new Text(0, 0, this.mFont2, getString(R.string.time),getString(R.string.time).length()+18, this.getVertexBufferObjectManager());
        } else {
            this.elapsedText = new Text(0, 0, this.mFont2, ":", 18, this.getVertexBufferObjectManager());
        }
        mScene.attachChild(elapsedText);

        // Fires every 0.05 s for the whole round, updating the countdown and checking for the
        // timeout.
        mScene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                try {

                    // Total seconds since the engine started, which serves as the round clock.
                    elapsedTime = (mEngine.getSecondsElapsedTotal());
                    int elapsedTenths = (int) (elapsedTime * 10);
                    // Engine time plus the penalty drives both the displayed countdown and the
                    // timeout, while elapsedTenths above is taken without the penalty.
                    elapsedTime += wrongTime;
                    String time = String.valueOf(elapsedTime);
                    // Takes the whole-second part of the float string by cutting at the decimal
                    // point. For example, 12.34 s of engine time plus one 5 s penalty gives 17.34,
                    // read as 17, so a 30 s limit shows 13.
                    String elapsedSeconds = time.substring(0, time.indexOf('.'));
                    if (level < 5) {
                        elapsedText.setText(getString(R.string.time)+ (timeLimit - Integer.parseInt(elapsedSeconds)));
                    } else {
                        elapsedText.setText(timeLimit - Integer.parseInt(elapsedSeconds) + "");
                    }
                    // remainingTenths is the remaining time in tenths of a second, less the
                    // wrong-tap penalty, as the countdown shows it. For example, 12.34 s elapsed
                    // gives elapsedTenths 123, and with timeLimit 30 and one wrong tap
                    // remainingTenths becomes 127.
                    remainingTenths = timeLimit * 10 - elapsedTenths - (int) (wrongTime * 10);
                    // When the shown countdown reads 12, the ticking sound restarts from its
                    // beginning; the test holds on every tick during that second.
                    if ((timeLimit - Integer.parseInt(elapsedSeconds)) == 12) {
                        if (timerSound != null) {
                            timerSound.seekTo(0);
                            timerSound.start();
                        }
                    }
                    // The timeout compares the penalised countdown, so wrong taps bring the loss
                    // closer. A loss sets score "F" before the result screen is started.
                    if ((timeLimit - Integer.parseInt(elapsedSeconds)) <= 0) {
                        try {
                            timerSound.stop();
                            mScene.detachChildren();
                            final Intent intent = new Intent(QuickSearchGameActivity.this, GoReverseResultActivity.class);
                            GoReverseResultActivity.score = "F";
                            GoReverseResultActivity.level = level;
                            startActivity(intent);
                            // The engine is stopped before finishing so no further ticks or
                            // touches run after the result screen is launched.
                            mEngine.stop();
                            finish();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

        }));
        return mScene;
    }

    private void addWatch(int px, int py) {
        this.mFaceCount++;
        FixtureDef objectFixtureDef;
        objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
        TiledSprite face = new TiledSprite(-64, -64, this.watch, this.getVertexBufferObjectManager());
        System.out.println("Face px --->" + px + "  " + py);
        face.setPosition(px, py);

        mScene.registerTouchArea(face);
        mScene.attachChild(face);
    }

    /**
     * Creates one numbered balloon. It builds the sprite with its label Text as child 0 and a
     * dynamic box body joined to the sprite by a connector. The body is stored as user data and
     * the sprite is registered as a touch area, which is what onAreaTouched relies on.
     */
    private void addFace(final float px, final float py, int n) {
        this.mFaceCount++;
        FixtureDef objectFixtureDef;
        objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
        TiledSprite face = new TiledSprite(-64, -64, this.mTextureRegion, this.getVertexBufferObjectManager());
        System.out.println("Face px --->" + px + "  " + py);
        face.setPosition(px, py);
        // Scales the sprite by level range: 1.2 for levels 5 to 8, 1.1 for 9 to 12, 0.9 above 12,
        // and unscaled below 5.
        if (level >= 5 && level <= 8) {
            face.setScale(1.2f);
        } else if (level >= 9 && level <= 12) {
            face.setScale(1.1f);
        } else if (level > 12) {
            face.setScale(0.9f);
        }
        // Label capacity is 8 characters, which fits every label up to 80.
        Text text = new Text(0, 0, mFont, "", 8, this.getVertexBufferObjectManager());
        // The n < 9 branches hold the one-character labels 1 to 8. Label 9 is written "09", so it
        // falls with the two-digit labels under the other offset.
        if (level < 5) {
            if (n < 9) {
                text.setPosition((face.getWidth() - 30) / 2, (face.getHeight() - text.getHeight()) / 2);
            } else {
                text.setPosition((face.getWidth() - 50) / 2, (face.getHeight() - text.getHeight()) / 2);
            }
        } else {
            if (n < 9) {
                text.setPosition((face.getWidth() - 30) / 2, (face.getHeight() - text.getHeight()) / 2);
            } else {
                text.setPosition((face.getWidth() - 20) / 2, (face.getHeight() - text.getHeight()) / 2);
            }
        }
        face.attachChild(text);
        if (n == 9) {
            text.setText("0" + n);
        } else {
            text.setText(String.valueOf(n));
        }
        // The box body is sized from the sprite, and the connector's two true flags copy the
        // body's position and rotation onto the sprite on each physics step.
        final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, objectFixtureDef);
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
        face.setUserData(body);
        mScene.registerTouchArea(face);
        mScene.attachChild(face);

    }

    private void loadNewTexture() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 32, 32, TextureOptions.BILINEAR);
        ITextureRegion bubbleTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "baloon64.png", 0, 0);
        mBitmapTextureAtlas.load();
        float bubblePx = (CAMERA_WIDTH - bubbleTexture.getWidth()) * MathUtils.RANDOM.nextFloat();
        float bubblePy = (CAMERA_HEIGHT - bubbleTexture.getHeight()) * MathUtils.RANDOM.nextFloat();
        Sprite b = new Sprite(bubblePx, bubblePy, bubbleTexture, getVertexBufferObjectManager());
        mScene.attachChild(b);
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            // The casts assume every registered touch area is a Sprite whose user data is its
            // Body, as addFace sets up.
            Sprite sprite = (Sprite) pTouchArea;
            Body body = (Body) sprite.getUserData();
            // The kick scales with the current gravity values. For example, sensor gravity of (0,
            // 9.8) gives a velocity of (0, 15190), and the starting values of 100 give (-185000,
            // 155000). The pooled vector is recycled right after setLinearVelocity to avoid
            // allocating on each touch.
            Vector2 velocity = Vector2Pool.obtain(-1850 * mGravityX, 1550 * mGravityY);
            body.setLinearVelocity(velocity);
            Vector2Pool.recycle(velocity);
            // Balloons must be tapped in descending order, and nextNumber holds the only number
            // accepted next. The label is read back from the sprite's first child, which is the
            // Text attached in addFace, so that Text must stay child 0. The label "09" parses as
            // 9.
            if (Integer.parseInt(((Text) sprite.getChildByIndex(0)).getText()
                    .toString()) == nextNumber) {
                if (SettingsUtil.isSound) {
                    if (bubbleSound != null) {
                        bubbleSound.seekTo(0);
                        bubbleSound.start();
                    }
                }
                // Removal order matters: the touch area goes first so the sprite cannot be hit
                // again, then the connector so nothing reads the body once it is destroyed, then
                // the sprite leaves the scene.
                mScene.unregisterTouchArea(sprite);
                final PhysicsConnector connector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(sprite);
                if (connector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(connector);
                }
                mPhysicsWorld.destroyBody(body);
                mScene.detachChild(sprite);
                nextNumber = nextNumber - 1;
                // nextNumber reaches 0 only after every label from MAX down to 1 has been tapped
                // once, which ends the round as a win.
                if (nextNumber == 0) {
                    // Win path: it clears the scene, stops the ticking sound and starts the result
                    // screen with score "T".
                    mScene.detachChildren();
                    timerSound.stop();
                    Intent intent = new Intent(this, GoReverseResultActivity.class);
                    if (level > 5) {
                        // Above level 5 the reported value is rescaled, with remainingTenths / 10
                        // as whole seconds left. For example, timeLimit 110 with remainingTenths
                        // 800 gives 1000 - (110 - 80) = 970. Levels 1 to 5 pass the raw tenths.
                        // remainingTenths comes from the last 0.05 s timer tick, not from the
                        // moment of this tap.
                        remainingTenths = 1000 - (timeLimit - remainingTenths / 10);
                    }
                    // The result screen receives the time under the extra key remainingTime as an
                    // int.
                    intent.putExtra("remainingTime", remainingTenths);
                    GoReverseResultActivity.score = "T";
                    GoReverseResultActivity.level = level;
                    startActivity(intent);
                    mEngine.stop();
                    finish();
                }
            } else {
                if (SettingsUtil.isSound) {
                    if (bubbleFailSound != null) {
                        bubbleFailSound.seekTo(0);
                        bubbleFailSound.start();
                    }
                }
                // The explaining dialog appears only on level 1, while the sound, vibration and
                // penalty below apply on every level.
                if (level == 1) {
                    try {
                        // Android dialogs must be built and shown on the UI thread, so the dialog
                        // goes through runOnUiThread. It appears only on level 1 and names
                        // nextNumber, the number that was expected.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                alertDialogBuilder.setTitle(R.string.go_reverse)
                                        .setMessage(getString(R.string.wrong_hit_go_reverse) + nextNumber)
                                        .setCancelable(false)
                                        .setNegativeButton(R.string.got_it, new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.cancel();
                                            }
                                        });

                                // create alert dialog
                                alertDialog = alertDialogBuilder.create();

                                // show it
                                alertDialog.show();
                            }
                        });

                    } catch (final Exception e) {
                    }
                }

                // Each wrong tap vibrates for 500 ms and adds 5 s to the penalty. From the next
                // tick the countdown shows 5 fewer seconds and remainingTenths falls by 50.
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);
                wrongTime = wrongTime + 5f;
            }

            return true;
        }

        return false;
    }

    @Override
    public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

    }

    @Override
    public void onAccelerationChanged(AccelerationData pAccelerationData) {
        // Raw sensor x and y become the world's gravity, so tilting the device moves the balloons;
        // the same values scale the tap kick in onAreaTouched.
        this.mGravityX = pAccelerationData.getX();
        this.mGravityY = pAccelerationData.getY();

        final Vector2 gravity = Vector2Pool.obtain(this.mGravityX, this.mGravityY);
        this.mPhysicsWorld.setGravity(gravity);
        Vector2Pool.recycle(gravity);

    }

    @Override
    public void onBackPressed() {
        // Clearing the scene is posted to the update thread so entities are not detached while the
        // engine is updating them.
        runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                mScene.detachChildren();
            }
        });

        // Back leads to the level selection screen and closes this round; the default back
        // behaviour is not invoked.
        final Intent intent = new Intent(QuickSearchGameActivity.this, GoReverseLevelSeceletionActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Returning false leaves scene touches unhandled, so only the balloon touch areas respond.
        return false;
    }

    class Mythread implements Runnable {
        @Override
        public void run() {
            for (int i = 0; i < 60; i++) {

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                elapsedText.setText("Seconds elapsed: " + i);
            }
        }
    }

    @Override
    protected synchronized void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public synchronized void onResumeGame() {
        super.onResumeGame();
        // The sensor listener is tied to game resume and pause, so no gravity updates arrive while
        // the game is paused.
        this.mEngine.enableAccelerationSensor(this, this);
    }

    @Override
    public synchronized void onPauseGame() {
        super.onPauseGame();
        this.mEngine.disableAccelerationSensor(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The players are released after the base activity is destroyed, and the null check in
        // releasePlayer skips any player that create failed to build.
        releasePlayer(bubbleSound);
        releasePlayer(bubbleFailSound);
        releasePlayer(timerSound);
    }

    private void releasePlayer(MediaPlayer player) {
        if (player != null) {
            player.release();
        }
    }
}
