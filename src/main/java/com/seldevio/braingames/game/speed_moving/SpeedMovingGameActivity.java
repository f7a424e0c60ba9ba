/*
 * Runs a speed-spotting game on AndEngine. onCreateScene spawns levels + 2 animated balls that
 * bounce inside a 480x800 camera, each at a shuffled speed from getVelocities, and records the
 * highest speed in maxVel. RoundTimer halts every ball after 6000 ms and sets the shared static
 * stopped flag 10 ms later, and onAreaTouched checks that flag before judging a tap. Tapping the
 * ball whose speed equals maxVel starts the next round with reshuffled speeds and a fresh
 * RoundTimer, and round 3 opens SpeedMovingResultActivity with "T"; tapping any other halted ball
 * opens it with "F".
 */
package com.seldevio.braingames.game.speed_moving;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.seldevio.braingames.FillResolutionPolicy;
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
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
    /**
     * Static so the Ball tap handler and onBackPressed can reach the scene built in onCreateScene.
     */
    static Scene scene;
    private static final int CAMERA_WIDTH = 480;
    private static final int CAMERA_HEIGHT = 800;
    private static final float DEMO_VELOCITY = 100.0f;
    private BitmapTextureAtlas mBitmapTextureAtlas;
    private BitmapTextureAtlas mBitmapTextureAtlas2, mBitmapTextureAtlas3;
    private TiledTextureRegion mFaceTextureRegion, mFaceTextureRegion2, mFaceTextureRegion3;
    /**
     * Current level, which sets how many balls appear (levels + 2), their speeds and, below 17,
     * which textures load; being static, it keeps its value across instances of this activity.
     */
    public static int levels = 1;
    int score = 0;
    /**
     * Round within the level, starting at 1 and shown in roundText.
     */
    int subLevel = 1;
    private static Context context;
    private static Activity activity;
    static SpeedMovingGameActivity WhoIsFastMovingActivity;
    Text roundText;
    MediaPlayer goatSound;
    /**
     * Highest speed in the current velocity list; a tap is correct only on the ball whose vel
     * equals it.
     */
    static int maxVel = 0;
    int stars = 0;
    ArrayList<Ball> balls = new ArrayList<>();
    long stopAllTime, replaceTime;
    private static Font mFont;
    /**
     * False while the balls move; RoundTimer sets it true once they halt, a judged tap sets it
     * back to false for the next round, and onCreateScene resets it.
     */
    static boolean stopped = false;
    Ball brainTop1, brainTop2, brainTop3;
    static Ball OddObj;
    private static Font tFont;
    /**
     * Set by onResumeGame so that the next engine built in onCreateEngine is started straight
     * away.
     */
    boolean scheduleEngineStart;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        bannerView = AdsUtils.generateBannerView(getApplicationContext());
        super.onCreate(pSavedInstanceState);

    }

    @Override
    public org.andengine.engine.Engine onCreateEngine(final EngineOptions pEngineOptions) {
        Engine engine = new Engine(pEngineOptions);
        // Starts the engine at once when onResumeGame asked for it, then clears the flag so later
        // engines are not started here.
        if (scheduleEngineStart) {
            engine.start();
            scheduleEngineStart = !scheduleEngineStart;
        }
        return engine;

    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        EngineOptions mEngineOptions;
        // Fullscreen portrait that follows the sensor, scaled by FillResolutionPolicy onto the
        // fixed 480x800 camera.
        mEngineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, new FillResolutionPolicy(),
                camera);
        mEngineOptions.getAudioOptions().setNeedsSound(true);
        mEngineOptions.getAudioOptions().setNeedsMusic(true);
        return mEngineOptions;

    }

    @Override
    public void onCreateResources() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        FontFactory.setAssetBasePath("font/");

        // This local atlas shadows the field of the same name and holds only the font glyphs; the
        // field itself is set in the level branches below.
        final BitmapTextureAtlas mBitmapTextureAtlas2 = new BitmapTextureAtlas(getTextureManager(), 256, 512, TextureOptions.BILINEAR);
        tFont = FontFactory.createFromAsset(getFontManager(), mBitmapTextureAtlas2, getAssets(), "VniWhimsy.ttf", 24, true, Color.BLACK);
        tFont.load();

        // Below level 17, three 2-frame sheets are loaded, each two 64-px tiles in a 128x64 atlas.
        // From level 17 on, only two single-frame 64x64 images are loaded and mFaceTextureRegion3
        // reuses the first one.
        if (levels < 17) {
            this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 128, 64, TextureOptions.BILINEAR);
            this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "tiled.png", 0, 0, 2, 1);
            this.mBitmapTextureAtlas.load();
            this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 128, 64, TextureOptions.BILINEAR);
            this.mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2, this, "tiled2.png", 0, 0, 2, 1);
            this.mBitmapTextureAtlas2.load();
            this.mBitmapTextureAtlas3 = new BitmapTextureAtlas(this.getTextureManager(), 128, 64, TextureOptions.BILINEAR);
            this.mFaceTextureRegion3 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas3, this, "tiled3.png", 0, 0, 2, 1);
            this.mBitmapTextureAtlas3.load();

        } else {
            this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
            this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "64_white_sheep_cartoon_circle.png", 0, 0, 1, 1);
            this.mBitmapTextureAtlas.load();
            this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
            this.mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2, this, "64_black_sheep_cartoon_circle.png", 0, 0, 1, 1);
            this.mBitmapTextureAtlas2.load();
            this.mFaceTextureRegion3 = this.mFaceTextureRegion;
        }
    }

    @Override
    public Scene onCreateScene() {
        context = this;
        activity = this;
        this.WhoIsFastMovingActivity = this;
        stopped = false;
        mEngine.registerUpdateHandler(new FPSLogger());

        // Create Scene and set background
        RepeatingSpriteBackground background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, getTextureManager(), AssetBitmapTextureAtlasSource.create(getAssets(), "gfx/bglvl10.png"), getVertexBufferObjectManager());


        scene = new Scene();
        scene.setBackground(background);


        float pX = this.mFaceTextureRegion.getWidth();
        float pY = this.mFaceTextureRegion.getHeight();

        //Adding items
        Random random = new Random();

        int finalScore = random.nextInt(100);
        ArrayList<Integer> listVel = getVelocities(levels);
        // The last entry is the largest while levels is below 20, and it has to be read before the
        // shuffle scrambles the order.
        maxVel = listVel.get(listVel.size() - 1);
        Collections.shuffle(listVel);
        // Cycles through the three texture regions so neighbouring balls differ; with 20 slots it
        // can supply at most 20 balls.
        TiledTextureRegion[] textureArray = new TiledTextureRegion[20];
        textureArray[0] = mFaceTextureRegion;
        textureArray[1] = mFaceTextureRegion2;
        textureArray[2] = mFaceTextureRegion3;
        textureArray[3] = mFaceTextureRegion;
        textureArray[4] = mFaceTextureRegion2;
        textureArray[5] = mFaceTextureRegion3;
        textureArray[6] = mFaceTextureRegion;
        textureArray[7] = mFaceTextureRegion2;
        textureArray[8] = mFaceTextureRegion3;
        textureArray[9] = mFaceTextureRegion;
        textureArray[10] = mFaceTextureRegion2;
        textureArray[11] = mFaceTextureRegion3;
        textureArray[12] = mFaceTextureRegion2;
        textureArray[13] = mFaceTextureRegion3;
        textureArray[14] = mFaceTextureRegion;
        textureArray[15] = mFaceTextureRegion2;
        textureArray[16] = mFaceTextureRegion3;
        textureArray[17] = mFaceTextureRegion;
        textureArray[18] = mFaceTextureRegion2;
        textureArray[19] = mFaceTextureRegion3;

        // The Text is created with room for 17 characters, so the round label plus its number must
        // fit within that.
        roundText = new Text(CAMERA_WIDTH / 16, 0, tFont, " ", 17, getVertexBufferObjectManager());
        roundText.setText(getString(R.string.round) + subLevel);
        scene.attachChild(roundText);

        // Creates levels + 2 balls, e.g. three at level 1. Ball i takes textureArray[i - 1] and
        // listVel[i - 1] and starts at (10i, 15i), so the third ball sits at (30, 45).
        for (int i = 1; i < levels + 3; i++) {
            Ball brainTop = null;

            brainTop = new Ball((10 * i), (15 * i), textureArray[i - 1], this.getVertexBufferObjectManager(), listVel.get(i - 1));
            brainTop.animate(100);
            // Without registering the touch area, onAreaTouched would never be called for this
            // ball.
            scene.registerTouchArea(brainTop);
            scene.attachChild(brainTop);
            balls.add(brainTop);

        }

        // Runs on the UI thread because RoundTimer creates Handlers bound to the calling thread's
        // Looper.
        runOnUiThread(new RoundTimer());

        return scene;
    }

    /**
     * Builds levelNo + 2 speeds, starting at levelNo * 5 and rising by (20 - levelNo) * 3 at each
     * step. For example, level 1 gives 5, 62, 119, and level 10 gives 50, 80, 110 and on up to 380
     * over 12 entries. Higher levels start faster with speeds packed closer together; at level 20
     * the step is 0 and all speeds match.
     */
    private ArrayList<Integer> getVelocities(int levelNo) {
        ArrayList<Integer> array = new ArrayList<>();
        int velConst = levelNo * 5;
        for (int i = 1; i < levelNo + 3; i++) {
            array.add(velConst);
            velConst += (20 - levelNo) * 3;
        }

        return array;
    }

    /**
     * Each sound gets its own MediaPlayer, and releasing it on completion frees the player once
     * the sound has played.
     */
    private static void releaseWhenDone(MediaPlayer player) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    private void checkForCollision(ArrayList<Ball> array) {

        for (int i = 0; i < array.size(); i++) {
            Ball current = array.get(i); // get curret item
        }

    }


    @Override
    protected synchronized void onResume() {
        try {
            // Any Exception from super.onResume is caught and dropped, so resuming carries on
            // without it.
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
        // Only flags an engine start when an engine already exists; onCreateEngine reads the flag.
        if (mEngine != null) {
            super.onResumeGame();
            scheduleEngineStart = true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Stops the engine, clears the scene and returns to MegaMenuActivity. A
        // NullPointerException, such as one from static fields that onCreateScene has not yet set,
        // is caught and printed instead.
        try {

            WhoIsFastMovingActivity.mEngine.stop();
            scene.detachChildren();
            activity.finish();
            Intent intent = new Intent(SpeedMovingGameActivity.this, MegaMenuActivity.class);
            startActivity(intent);
            SpeedMovingGameActivity.this.finish();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sprite that moves diagonally at vel pixels per second on each axis and bounces off the
     * camera edges; vel keeps the speed's magnitude, which onAreaTouched compares with maxVel.
     */
    private class Ball extends AnimatedSprite {
        float vel = 0;
        private final PhysicsHandler mPhysicsHandler;

        public PhysicsHandler getmPhysicsHandler() {
            return mPhysicsHandler;
        }

        public float getVel() {
            return vel;
        }

        public void setVel(float vel) {
            this.vel = vel;
        }

        public Ball(final float pX, final float pY, final TiledTextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, float velocity) {
            super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
            vel = velocity;
            this.mPhysicsHandler = new PhysicsHandler(this);
            this.registerUpdateHandler(this.mPhysicsHandler);
            // Same speed on both axes, so each ball travels at 45 degrees.
            mPhysicsHandler.setVelocity(velocity, velocity);
        }

        @Override
        protected void onManagedUpdate(final float pSecondsElapsed) {
            // Bounces by forcing the velocity's sign from vel once the sprite has crossed an edge.
            // For example, with vel 62 a ball past x = 0 gets +62, and one whose right side passes
            // 480 gets -62. The non-zero checks keep a halted ball from being set moving again.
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

            // Runs after the direction change so the registered physics handler applies the
            // corrected velocity in this same update.
            super.onManagedUpdate(pSecondsElapsed);
        }

        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                     float pTouchAreaLocalX, float pTouchAreaLocalY) {

            // Only a press on a halted ball is judged and consumed. While the balls still move, a
            // hint Toast is posted to the UI thread and returning false leaves the event
            // unconsumed.
            if (pSceneTouchEvent.isActionDown() && stopped) {

                // The float-to-int comparison is exact because vel was set from an integer speed.
                if (getVel() == maxVel && stopped) {
                    stars++;
                    if (SettingsUtil.isSound) {
                        MediaPlayer correctSound = MediaPlayer.create(getApplicationContext(), R.raw.correct_anwer);
                        correctSound.seekTo(0);
                        releaseWhenDone(correctSound);
                        correctSound.start();
                    }
                    score++;
                    System.out.println("CORRECT.......");
                    // After the third correct round the result screen receives "T" and the level
                    // through static fields on SpeedMovingResultActivity, set before it starts.
                    if (subLevel == 3) {
                        Intent intent = new Intent(SpeedMovingGameActivity.this, SpeedMovingResultActivity.class);
                        SpeedMovingResultActivity.score = "T";
                        SpeedMovingResultActivity.level = String.valueOf(levels);
                        startActivity(intent);
                        SpeedMovingGameActivity.this.finish();
                    }
                    subLevel++;
                    roundText.setText(getString(R.string.round) + subLevel);
                    // The level is unchanged, so the next round reshuffles the same speed list and
                    // maxVel stays valid; each ball is restarted with its new speed and animated
                    // again.
                    ArrayList<Integer> listVel = getVelocities(levels);
                    Collections.shuffle(listVel);
                    int i = 0;
                    for (Ball ball : balls) {
                        ball.getmPhysicsHandler().setVelocity(listVel.get(i), listVel.get(i));

                        ball.setVel(listVel.get(i));
                        ball.animate(100);
                        i++;
                    }
                    stopped = false; // as on a wrong tap: the next round's taps count once it has halted
                    runOnUiThread(new RoundTimer());
                    // Handler bound to the main Looper, so the Toast is shown on the UI thread
                    // whichever thread delivers the touch.
                    Handler handler = new Handler(Looper.getMainLooper()) {

                        @Override
                        public void handleMessage(Message msg) {
                            Toast.makeText(context, "Correct", Toast.LENGTH_LONG).show();
                        }
                    };
                    handler.sendEmptyMessage(0);
                } else if (!stopped) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Select after all are stopped", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Wrong ball: plays the error sound if sound is enabled, stops the engine and
                    // opens the result screen with "F".
                    if (SettingsUtil.isSound) {
                        MediaPlayer wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        wrongSound.seekTo(0);
                        releaseWhenDone(wrongSound);
                        wrongSound.start();
                    }
                    WhoIsFastMovingActivity.mEngine.stop();
                    scene.detachChildren();
                    activity.finish();
                    Intent intent = new Intent(SpeedMovingGameActivity.this, SpeedMovingResultActivity.class);
                    SpeedMovingResultActivity.score = "F";
                    SpeedMovingResultActivity.level = String.valueOf(levels);
                    startActivity(intent);
                    SpeedMovingGameActivity.this.finish();
                    ArrayList<Integer> listVel = getVelocities(levels);
                    Collections.shuffle(listVel);
                    int i = 0;
                    for (Ball ball : balls) {
                        ball.getmPhysicsHandler().setVelocity(listVel.get(i), listVel.get(i));
                        ball.setVel(listVel.get(i));
                        ball.animate(100);
                        i++;
                    }
                    stopped = false;
                    runOnUiThread(new RoundTimer());
                    System.out.println("Wrong.......");
                }

                return true;
            } else if (!stopped) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Select after all are stopped", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return false;
        }

    }

    /**
     * Schedules the end of one round on the calling thread's Looper. At 6000 ms every ball's
     * velocity is zeroed and its animation stopped, and at 6010 ms stopped is set and the
     * velocities are zeroed again. Setting stopped after the halt keeps taps from being judged
     * while the balls still move.
     */
    class RoundTimer implements Runnable {
        public void run() {
            Handler stopHandler = new Handler();
            stopHandler.postDelayed(new Runnable() {
                public void run() {
                    checkForCollision(balls);
                    Ball past = null;
                    for (Ball ball : balls) {
                        ball.getmPhysicsHandler().setVelocity(0, 0);
                        ball.stopAnimation();
                        if (past != null) {
                            past.getX();
                        }
                        past = ball;

                    }
                }
            }, 6000);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    stopped = true;
                    for (Ball ball : balls) {
                        ball.getmPhysicsHandler().setVelocity(0, 0);
                    }
                }
            }, 6010);

        }
    }
}
