/*
 * Runs one round of a spot-the-odd-sheep game on an AndEngine scene. onCreateResources and
 * onCreateScene size the sprites, choose a background and set the ball count from the static
 * levels value. They then add one black sheep among levels+1 white ones, all bouncing around a
 * 480x800 portrait camera. A repeating engine timer raises the black sheep's speed three times
 * early on. A UI-thread Handler then turns it white at 5 s and freezes every ball at 15 s. At 15.1
 * s it opens the touch gate, so a tap can be judged right or wrong and handed to
 * ConcentrationResultActivity. The static fields let the static Ball class reach this activity and
 * scene.
 */
package com.seldevio.braingames.game.concentration;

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

/**
 * Game activity whose round timing is driven from onCreateScene; only one instance at a time is
 * expected to own the static fields below.
 */
public class ConcentrationGameActivity extends SimpleBaseGameActivity{

	
    /**
     * Read by onCreateResources and onCreateScene, so it must be set before the activity is
     * started. It sets the sprite size (96 px below 7, otherwise 64 px), the background image and
     * the white ball count (levels+1).
     */
    public static int levels=10;

    /**
     * Playfield bounds that Ball.onManagedUpdate bounces against; they also match the camera size.
     */
    private static final int CAMERA_HEIGHT = 800; private static final int CAMERA_WIDTH = 480;

	
	private static final float DEMO_VELOCITY = 100.0f;
	
	/**
	 * Holds only the white balls; the odd ball is kept apart in oddBall so touches can be judged
	 * by identity.
	 */
	ArrayList<Ball> balls=new ArrayList<Ball>();
	private TiledTextureRegion mFaceTextureRegion,mFaceTextureRegion2;
	private BitmapTextureAtlas mBitmapTextureAtlas,mBitmapTextureAtlas2;

	MediaPlayer goatSound;
	/**
	 * Static so the static nested Ball class, which has no outer instance, can reach the scene,
	 * activity and odd ball; onCreateScene fills them in and onDestroy clears them.
	 */
	static Scene scene;
	private static Activity activity ;
	private static Context context ;
	/**
	 * Touch gate read by Ball.onAreaTouched; it is false while the balls move and is set true by
	 * the last RoundTimer step.
	 */
	static boolean stopped=false;
	static Ball oddBall;
	/**
	 * Set by onResumeGame and consumed once by onCreateEngine, which starts the new engine and
	 * clears the flag.
	 */
	boolean scheduleEngineStart;
	static ConcentrationGameActivity concentrationGameActivity;

	long replaceTime,stopAllTime;
	/**
	 * Kept so onDestroy can drop the delayed RoundTimer steps still pending on it.
	 */
	private Handler roundHandler;
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		bannerView = AdsUtils.generateBannerView(this.getApplicationContext());
		super.onCreate(pSavedInstanceState);
	}
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Starts the engine right away only when a resume has asked for it, then resets the flag
		// so it fires once.
		final Engine engine = new Engine(pEngineOptions);
		if (scheduleEngineStart) {
			engine.start();
			scheduleEngineStart = !scheduleEngineStart;
		}
		return engine;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_SENSOR, new FillResolutionPolicy(),
				camera);
		// Both sound and music support are requested from the engine.
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources() {

		/* Textures. */
	    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

	    // Smaller 64 px sheep are used from level 7 up, which keeps many more balls from crowding
	    // the 480x800 area.
	    if(levels<7){
	    this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 96, 96, TextureOptions.BILINEAR);
	    this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "96_white_sheep_cartoon_circle.png", 0, 0, 1, 1);
	    this.mBitmapTextureAtlas.load();
	    
	    this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 96, 96, TextureOptions.BILINEAR);
	    this.mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2, this, "96_black_sheep_cartoon_circle.png", 0, 0, 1, 1);
	    this.mBitmapTextureAtlas2.load();
	    }
	    else
	    {
	    	this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
	    	this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "64_white_sheep_cartoon_circle.png", 0, 0, 1, 1);
	    	this.mBitmapTextureAtlas.load();
	    	
	    	
	    	this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
	    	this.mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2, this, "64_black_sheep_cartoon_circle.png", 0, 0, 1, 1);
	    	this.mBitmapTextureAtlas2.load();
	    }
	    
	}
	
	
	
	
	 
	@Override
	public Scene onCreateScene() {
		
		// These statics are refreshed on every scene build. stopped is reset because its static
		// value survives from an earlier round and would otherwise let taps count at once.
		context = this;
		activity=this;
		concentrationGameActivity = this;
		stopped=false;
		
		this.mEngine.registerUpdateHandler(new FPSLogger());
		RepeatingSpriteBackground background = null;
		
	 // Levels 1 to 15 each have their own image and 16 to 20 reuse images 1 to 5. Any other value
	 // leaves background null, and that null is passed to setBackground.
	 if(levels==1){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl1.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==2){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl2.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==3){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl3.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==4){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl4.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==5){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl5.png"), this.getVertexBufferObjectManager());
	 }
	
	 else if(levels==6){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl6.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==7){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl7.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==8){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl8.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==9){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl9.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==10){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl10.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==11){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl11.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==12){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl12.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==13){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl13.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==14){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl14.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==15){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl15.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==16){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl1.png"), this.getVertexBufferObjectManager());
	 }
	
	 else if(levels==17){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl2.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==18){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl3.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==19){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl4.png"), this.getVertexBufferObjectManager());
	 }
	 else if(levels==20){
	 background = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl5.png"), this.getVertexBufferObjectManager());
	 }
		
		
		
		
		// All balls start on the same centre point and spread out only through their different
		// speeds.
		scene = new Scene();
		scene.setBackground(background);

		
		// With 96 px sprites this gives (480-96)/2 = 192 and (800-96)/2 = 352; with 64 px sprites
		// it gives 208 and 368.
		final float centerX = (CAMERA_WIDTH - this.mFaceTextureRegion.getWidth()) / 2;
		final float centerY = (CAMERA_HEIGHT - this.mFaceTextureRegion.getHeight()) / 2;
		
		// One random offset from 0 to 99 is shared by every ball, so the whole set is shifted by
		// the same amount each round.
		int randomNumber = new Random().nextInt(100);
		
		// Runs for i = 1 to levels+1, so level 10 makes 11 white balls. Ball i gets speed
		// randomNumber+108*i; with an offset of 40 that is 148, 256, 364 and so on.
		for(int i=1;i<levels+2;i++){
			Ball ball;
			ball = new Ball(centerX, centerY, this.mFaceTextureRegion, this.getVertexBufferObjectManager(),randomNumber+100.0f*i+8*i);
			scene.registerTouchArea(ball);
			scene.attachChild(ball);
			balls.add(ball);
		}

		// With an offset of 40 at level 10, the odd ball's speed is 40+170+130 = 340 before the
		// speed-ups.
		oddBall = new Ball(centerX, centerY, this.mFaceTextureRegion2, this.getVertexBufferObjectManager(),randomNumber+170.0f+13*(levels));
		scene.registerTouchArea(oddBall);
		scene.attachChild(oddBall);
		
		// Ticks every 50 ms of engine time. Its state survives from tick to tick, so the three
		// boosts add 130 in total and never repeat.
		scene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
		    private int speedUps = 0;
		    @Override
		    public void onTimePassed(final TimerHandler pTimerHandler) {
		       
		    	// Engine time in tenths of a second, truncated. speedUps counts the boosts given, so
		    	// each boost is added once, on the first tick at or after its time.
		    	int tenths = (int) (mEngine.getSecondsElapsedTotal()*10);
		    	// These set only the bounce speed. The moving velocity picks up each new value at
		    	// the ball's next wall contact on that axis.
		    	if(speedUps==0 && tenths>=10){oddBall.setVel(oddBall.getVel()+30.0f);speedUps++;}
		    	if(speedUps==1 && tenths>=13){oddBall.setVel(oddBall.getVel()+50.0f);speedUps++;}
		    	if(speedUps==2 && tenths>=16){oddBall.setVel(oddBall.getVel()+50.0f);speedUps++;}

		    }
		}));
		
		
		// The Handler inside RoundTimer is created on the UI thread, so the delays below count from
		// that point on the main looper, not from engine time.
		runOnUiThread(new RoundTimer());
		// The scene is returned before any RoundTimer step fires; the first step runs 5 s later.
		return scene;
	}
	
	private void checkForCollision(ArrayList<Ball> ballList) {
	
		for(int i=0;i<ballList.size();i++){
			Ball ball=ballList.get(i);
		}
		
	}

	/**
	 * A bouncing sprite whose vel field holds the speed magnitude; the physics handler holds the
	 * signed velocity actually applied.
	 */
	private static class Ball extends AnimatedSprite {
		
		float vel=0;
		private final PhysicsHandler mPhysicsHandler;
		
		public PhysicsHandler getmPhysicsHandler() {
			return mPhysicsHandler;
		}
		
		public float getVel() {
			return vel;
		}

		/**
		 * Changes only the stored magnitude, not the physics handler, so the ball keeps its
		 * current speed until it next hits a wall.
		 */
		public void setVel(float vel) {
			
			this.vel = vel;
		}
		
		public Ball(final float pX, final float pY,final TiledTextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager,float velocity) {
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
			
			this.vel = velocity;
			
			this.mPhysicsHandler = new PhysicsHandler(this);
			this.registerUpdateHandler(this.mPhysicsHandler);
			// Equal x and y components start every ball moving diagonally toward the bottom right
			// from the centre.
			this.mPhysicsHandler.setVelocity(velocity, velocity);
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			// The sign comes from which wall was crossed, so a ball still past the edge on the
			// next frame keeps heading inward instead of flipping back out. The non-zero check
			// keeps a stopped ball stopped.
			if(this.mX < 0 && this.mPhysicsHandler.getVelocityX() != 0) {
				this.mPhysicsHandler.setVelocityX(this.vel);
			} else if(this.mX + this.getWidth() > CAMERA_WIDTH && this.mPhysicsHandler.getVelocityX() != 0) {
				this.mPhysicsHandler.setVelocityX(-this.vel);
			}

			if(this.mY < 0 && this.mPhysicsHandler.getVelocityY() != 0) {
				this.mPhysicsHandler.setVelocityY(this.vel);
			} else if(this.mY + this.getHeight() > CAMERA_HEIGHT && this.mPhysicsHandler.getVelocityY() != 0) {
				this.mPhysicsHandler.setVelocityY(-this.vel);
			}
			
			
			// The parent update runs after the correction, so the registered physics handler moves
			// the sprite with the corrected velocity.
			super.onManagedUpdate(pSecondsElapsed);
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
			
			try{
				// Touches do nothing until the last RoundTimer step sets stopped, which comes
				// after the balls have been frozen.
				if (pSceneTouchEvent.isActionDown() && stopped) {
				
					
					if (stopped && this.equals(oddBall)) {
						
						System.out.println("CORRECT.......");
					
						// The result goes through static fields on the result activity instead of
						// intent extras: "T" for a correct pick and "F" for a wrong one, plus the
						// level as a string.
						Intent intent = new Intent(context,ConcentrationResultActivity.class);
						ConcentrationResultActivity.score="T";
						ConcentrationResultActivity.level = String.valueOf(ConcentrationGameActivity.levels);
				     	activity.startActivity(intent);
						// The result screen is started first, then this round's engine is stopped,
						// its sprites detached and the activity finished.
						concentrationGameActivity.mEngine.stop();
				    	concentrationGameActivity.scene.detachChildren();
				   		activity.finish();
						
						

						// Copied to a local because finishing leads to onDestroy nulling the
						// static context before the queued toast message may run.
						final Context toastContext = context;
						Handler handler = new Handler(Looper.getMainLooper()) {
							@Override
							public void handleMessage(Message msg) {
							
								Toast.makeText(toastContext,"Correct",Toast.LENGTH_LONG).show();
								
							}
						};
						handler.sendEmptyMessage(0);

					} else {
						
						System.out.println("Wrong.......");
						
						Intent intent = new Intent(context,ConcentrationResultActivity.class);
						ConcentrationResultActivity.score="F";
					    ConcentrationResultActivity.level = String.valueOf(ConcentrationGameActivity.levels);
					    activity.startActivity(intent);
				
					   concentrationGameActivity.mEngine.stop();
					   concentrationGameActivity.scene.detachChildren();
					   activity.finish();
						
						
					}
					
					
					
					// The first down-touch on a stopped ball is consumed and ends the round either
					// way.
					return true;
				}
			}catch(NullPointerException e){
				e.printStackTrace();
			}
			return false;
		}

	}

	
	/**
	 * Must be run on the UI thread. Its Handler binds to the calling thread's looper, and all
	 * three delays count from that call.
	 */
	class RoundTimer implements Runnable{
		 
		public void run(){       
	         Handler handler = new Handler();
	         // Stored so onDestroy can cancel whatever steps are still pending.
	         roundHandler = handler;
	         handler.postDelayed(new Runnable(){

	         public void run() {
	               
	        	 
	        	 // At 5 s the odd ball takes the white texture but keeps its own speed, so the
	        	 // player must follow it by motion alone.
	        	 oddBall.setTextureRegion(mFaceTextureRegion);

	            }
	         }, 5000);

	         // At 15 s every ball is frozen. The zero velocity also switches off the wall-bounce
	         // logic, so the balls cannot restart.
	         handler.postDelayed(new Runnable(){

		         public void run() {
		                
		        	//SPrite Stop moving
		                
		        	 oddBall.getmPhysicsHandler().setVelocity(0,0);

		             checkForCollision(balls);

		             Ball lastObj=null;
		             for(Ball i:balls){
		            	 i.getmPhysicsHandler().setVelocity(0,0);

		            	 if(lastObj!=null)
		            	  lastObj.getX();
		            	 lastObj=i;
		             }

		             }
		         }, 15000);
	         
	         
	          // Opens the touch gate 100 ms after the freeze and zeroes the velocities a second
	          // time.
	          handler.postDelayed(new Runnable(){

		         public void run() {
		                
			        stopped=true;

		        //SPrite Stop moving
			                
		        	oddBall.getmPhysicsHandler().setVelocity(0,0);

		            checkForCollision(balls);

		            for(Ball i:balls){
		            	i.getmPhysicsHandler().setVelocity(0,0);
		            }
		                
		            }
		         }, 15100);
	    }


	}
	
	
	
	
	
	
	/**
	 * Any exception thrown by the parent resume is swallowed, so the activity carries on without
	 * it.
	 */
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
	protected void onDestroy() {
		// Dropping the pending steps stops them from reaching oddBall or the balls after this
		// activity is gone.
		if (roundHandler != null) {
			roundHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
		// The statics are cleared only if they still belong to this instance, so a newer game
		// activity keeps its own references.
		if (concentrationGameActivity == this) {
			concentrationGameActivity = null;
			activity = null;
			context = null;
			scene = null;
			oddBall = null;
		}
	}

	@Override
	public synchronized void onResumeGame() {
		// With no engine yet, nothing is resumed and no start is scheduled.
		if (this.mEngine != null) {
			super.onResumeGame();
			this.scheduleEngineStart = true;
		}
	}
	
	
}
