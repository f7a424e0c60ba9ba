/*
 * Runs one round of a find-the-odd-sheep game on AndEngine. The static levels value picks the
 * sprite size, the background and the number of sheep. All sheep start at the screen centre and
 * bounce diagonally inside the 480x800 camera. The two odd sheep start black and turn white after
 * 5 s, every sheep is halted at 15 s, and from 15.1 s taps are judged. Ball.onAreaTouched judges
 * taps through static fields that onCreateScene resets and fills, so a scene must exist before any
 * tap counts. Tapping a white sheep ends the round with score F, and tapping both odd sheep ends
 * it with score T.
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

public class ConcentrationPlusGameActivity extends SimpleBaseGameActivity
{
       /**
        * The camera size also serves as the bounce bounds in Ball.onManagedUpdate.
        */
       private static final int CAMERA_WIDTH = 480;
       private static final int CAMERA_HEIGHT = 800;
       /**
        * White sheep texture, also used to disguise the odd sheep after 5 s.
        */
       private TiledTextureRegion mFaceTextureRegion;
       /**
        * Black sheep texture; static so the static Ball class can show it again on a correct tap.
        */
       private static TiledTextureRegion mFaceTextureRegion2;

       private static final float DEMO_VELOCITY = 100.0f;
       private BitmapTextureAtlas mBitmapTextureAtlas,mBitmapTextureAtlas2;
       /**
        * Number of distinct odd sheep tapped this round, from 0 to 2.
        */
       static int count;
       /**
        * Set once oddBall has been tapped, so a second tap on it is not counted again;
        * isSecondSelected does the same for oddBall2.
        */
       static boolean isFirstSelected;
       static boolean isSecondSelected;
       
       /**
        * The two sheep to find. They are not in balls, so each stop step zeroes them separately.
        */
       static Ball oddBall,oddBall2;
       private static Context context;
       private static Activity activity;
       
       /**
        * Round number. It picks the texture size, the background (1 to 15), the white sheep count
        * (levels+1) and the odd sheep speeds, and it is passed to the result screen.
        */
       public static int levels=10;
       
       /**
        * Static so a touched Ball can detach every child when the round ends.
        */
       static Scene scene;
       
       static ConcentrationPlusGameActivity concentrationGameActivity;
       
       /**
        * Holds only the white sheep created in onCreateScene.
        */
       ArrayList<Ball> balls=new ArrayList<Ball>();
       
       
        @Override
       public Engine onCreateEngine(final EngineOptions pEngineOptions) {
          Engine engine = new Engine(pEngineOptions);
          // Starts the engine at once only when onResumeGame has set the flag, then clears it so
          // the next engine is not started this way.
          if(scheduleEngineStart){
           engine.start();
           scheduleEngineStart = !scheduleEngineStart;
          }
          return engine;
         }
         
         boolean scheduleEngineStart;
        @Override
       public EngineOptions onCreateEngineOptions()
       {
            // A full-screen ad is requested only when SettingsUtil.displayAds is set.
            if(SettingsUtil.displayAds){
            	AdMobUtility.loadFullScreenAd(this);
            }
            final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
            // Full screen, portrait following the sensor, with the 480x800 camera filling the
            // surface.
            final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, 
            		new FillResolutionPolicy(), camera);
            
         	engineOptions.getAudioOptions().setNeedsSound(true);
         	engineOptions.getAudioOptions().setNeedsMusic(true);
            return engineOptions;
       
       }
       
       @Override
       public void onCreateResources()
       {
             BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
             // Levels below 7 use 96 px sheep and the rest use 64 px, so higher levels with more
             // sheep get smaller sprites. Each atlas is exactly the image size and holds a single
             // 1x1 tile.
             if(levels<7){
	             this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 96, 96, TextureOptions.BILINEAR);
	             this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "96_white_sheep_cartoon_circle.png", 0, 0, 1, 1);
	             this.mBitmapTextureAtlas.load();
	             
	             this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 96, 96, TextureOptions.BILINEAR);
	             mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2, this, "96_black_sheep_cartoon_circle.png", 0, 0, 1, 1);
	             this.mBitmapTextureAtlas2.load();
             }else{
	             this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
	             this.mFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "64_white_sheep_cartoon_circle.png", 0, 0, 1, 1);
	             this.mBitmapTextureAtlas.load();
	             
	             this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
	             mFaceTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2, this, "64_black_sheep_cartoon_circle.png", 0, 0, 1, 1);
	             this.mBitmapTextureAtlas2.load();
             }
       }
       
       MediaPlayer goatSound;
       
       @Override
       public Scene onCreateScene()
       {
    	   // These fields are static and outlive an activity instance, so each new scene clears
    	   // the tap state and points the shared references at this instance.
    	   count=0;
    	   isFirstSelected=false;
    	   isSecondSelected=false;
    	   context=this;
    	   activity=this;
    	   concentrationGameActivity=this;
    	   stopped=false;
    	   
           this.mEngine.registerUpdateHandler(new FPSLogger());
           
  		// Maps levels 1 to 15 to gfx/bglvl<levels>.png; any other level gives a null background.
  		RepeatingSpriteBackground background = 
				levels==1 ? new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl1.png"), this.getVertexBufferObjectManager()) : 	 levels==2 ? new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl2.png"), this.getVertexBufferObjectManager()) : levels==3 ? new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl3.png"), this.getVertexBufferObjectManager()) : levels==4 ? new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl4.png"), this.getVertexBufferObjectManager()) : levels==5 ? new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl5.png"), this.getVertexBufferObjectManager()) : levels==6 ? new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl6.png"), this.getVertexBufferObjectManager()) : levels==7 ? new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl7.png"), this.getVertexBufferObjectManager()) : levels==8 ? new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl8.png"), this.getVertexBufferObjectManager()) : levels==9 ? new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl9.png"), this.getVertexBufferObjectManager()) : levels==10 ? new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl10.png"), this.getVertexBufferObjectManager()) : levels==11 ? new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl11.png"), this.getVertexBufferObjectManager()) : levels==12 ? new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl12.png"), this.getVertexBufferObjectManager()) : levels==13 ? new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl13.png"), this.getVertexBufferObjectManager()) : levels==14 ? new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl14.png"), this.getVertexBufferObjectManager()) : levels==15 ? new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/bglvl15.png"), this.getVertexBufferObjectManager()) : null;
  		
  		scene = new Scene();
           scene.setBackground(background);
           
           // Every sheep starts at the same centred spot. For 64 px sprites this is x = (480 - 64)
           // / 2 = 208 and y = (800 - 64) / 2 = 368.
           final float centerX = (CAMERA_WIDTH - this.mFaceTextureRegion.getWidth()) / 2;
           final float centerY = (CAMERA_HEIGHT - this.mFaceTextureRegion.getHeight()) / 2;
           
           Random rnd=new Random();
           // A random offset from 0 to 99, added to every speed. The order of speeds stays fixed
           // while the base varies per round.
           int ext=rnd.nextInt(100);
           
           
           // Runs for j = 1 to levels+1, so levels+1 white sheep are made, each with speed ext +
           // 58j. For example, at levels = 10 and ext = 40 the speeds run from 98 to 678.
           for(int j=1;j<levels+2;j++){
	           Ball face = new Ball(centerX, centerY, this.mFaceTextureRegion, this.getVertexBufferObjectManager(), ext+(j*50)+(j*8));         
	           scene.registerTouchArea(face);
	           scene.attachChild(face);
	           balls.add(face);	
           }
           // The odd speeds grow with the level. At levels = 10 and ext = 40, oddBall gets 40 + 30
           // + 130 = 200 and oddBall2 gets 190.
           oddBall=new Ball(centerX, centerY, mFaceTextureRegion2, this.getVertexBufferObjectManager(), ext+30+(levels*13));         
           oddBall2=new Ball(centerX, centerY, mFaceTextureRegion2, this.getVertexBufferObjectManager(), ext+20+(levels*13));          
           scene.registerTouchArea(oddBall);
           scene.registerTouchArea(oddBall2);
           scene.attachChild(oddBall);
           scene.attachChild(oddBall2);
                      
           // Fires every 0.05 s for the whole scene to speed up oddBall over time.
           scene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
               
               @Override
               public void onTimePassed(final TimerHandler pTimerHandler) {
           
					// Total engine time in tenths of a second, truncated. For example, 1.04 s
					// gives 10. A value spans 0.1 s, which covers about two ticks, so a matching
					// value can be seen on more than one tick.
					int fps=(int) (mEngine.getSecondsElapsedTotal()*10);                                                              
                   if (fps==10){
					    // Only the stored speed changes. The sprite keeps its current velocity
					    // until a wall check in onManagedUpdate applies the new magnitude.
					    oddBall.setVel(oddBall.getVel()+30);
               } 
               if (fps==13){
               		oddBall.setVel(oddBall.getVel()+50);
               }
               if (fps==16){
               		oddBall.setVel(oddBall.getVel()+50);
               }              
                   
               }
           }));
           // RoundTimer runs on the UI thread, so the Handler it creates binds to the main
           // looper, and all its delayed steps run there.
           runOnUiThread(new RoundTimer());
           return scene;
       }   
       
       static boolean stopped;
       long replaceTime;
       long stopAllTime;
		// Hides the odd sheep after 5s, then stops every sheep and enables touch after 15s
		class RoundTimer implements Runnable{
			public void run() {
				
				// All three steps below share this handler, so their delays count from the same
				// moment, when run is called.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
				  
				  @Override
				  public void run() {
					  
		    		  // Both odd sheep now look like the others, so the player has to track them
		    		  // by eye.
		    		  oddBall.setTextureRegion(mFaceTextureRegion);
		    		  oddBall2.setTextureRegion(mFaceTextureRegion);
		    		  
				  }
				}, 5000);
				
				handler.postDelayed(new Runnable() {
					  
					  @Override
					  public void run() {
						  
						  // At 15 s every sheep is given zero velocity. Taps still do nothing,
						  // because stopped is still false.
						  oddBall.getmPhysicsHandler().setVelocity(0, 0);
			    		  oddBall2.getmPhysicsHandler().setVelocity(0, 0);
			    		    checkForCollision(balls);
			    		    Ball o2 = null;
			    		    
							for(Ball obj:balls){
								
								// Zeroes each white sheep in turn.
								obj.getmPhysicsHandler().setVelocity(0, 0);
			    		        if (o2 != null) {

			    		        	o2.getX();
			    		        }
			    		        
			    		        o2=obj;
			    		     }
							 					    		  
					  }
					}, 15000);
				
				handler.postDelayed(new Runnable() {
					  
					  @Override
					  public void run() {
						  
						   // Only now does Ball.onAreaTouched accept taps. The velocities are
						   // zeroed again because a wall check in onManagedUpdate assigns ±vel
						   // whenever a sprite lies past an edge, and that can start a sheep
						   // moving after the 15 s step.
						   stopped=true;
						  oddBall.getmPhysicsHandler().setVelocity(0, 0);
			    		  oddBall2.getmPhysicsHandler().setVelocity(0, 0);
			    		    checkForCollision(balls);
			    		    
							for(Ball obj:balls){
								obj.getmPhysicsHandler().setVelocity(0, 0);
			    		     }
												
					  }
					}, 15100);
        	                  
            
       }
       
       }
       
       private void checkForCollision(ArrayList<Ball> ball) {
			for (int i = 0; i < ball.size(); i++) {

				Ball obj=ball.get(i);
			 }
			}
       
       /**
        * Sprite that moves by its own PhysicsHandler and bounces off the camera edges at speed
        * vel.
        */
       private static  class Ball extends AnimatedSprite 
       {
             private final PhysicsHandler mPhysicsHandler;
             /**
              * Speed magnitude used whenever the sprite is past an edge; the sign comes from which
              * edge was crossed.
              */
             float vel=0;

             public PhysicsHandler getmPhysicsHandler() {
				return mPhysicsHandler;
			}
             
             public float getVel() {
 				return vel;
 			}
             
             /**
              * Changes only the magnitude used at the next wall check, not the current velocity.
              */
             public void setVel(float v) {
 				vel=v;
 			}

             public Ball(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager,float velocity) 
             {
                   super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
                   vel=velocity;
                   
                   // Registered on the sprite so it moves the sprite on each update. The sheep
                   // starts moving diagonally, right and down, at the same speed on both axes.
                   this.mPhysicsHandler = new PhysicsHandler(this);
                   
                   this.registerUpdateHandler(this.mPhysicsHandler);
                   
                   this.mPhysicsHandler.setVelocity(velocity, velocity);
             }
             
           

			@Override
             protected void onManagedUpdate(float pSecondsElapsed) 
             {
                   // The checks run only while the sprite lies past an edge, so inside the bounds
                   // the velocity, including zero, is left alone. For example, at mX = -2 the x
                   // velocity becomes +vel.
                   if(this.mX < 0) 
                   {
                         this.mPhysicsHandler.setVelocityX(vel);
                   } 
                   else if(this.mX + this.getWidth() > CAMERA_WIDTH) 
                   {
                         this.mPhysicsHandler.setVelocityX(-vel);
                   }
                   
                   if(this.mY < 0) 
                   {
                         this.mPhysicsHandler.setVelocityY(vel);
                   } 
                   else if(this.mY + this.getHeight() > CAMERA_HEIGHT) 
                   {
                         this.mPhysicsHandler.setVelocityY(-vel);                        
                   }
                                   
                   // The velocity is adjusted first, so the super call, which runs the physics
                   // update, moves the sprite with the corrected direction.
                   super.onManagedUpdate(pSecondsElapsed);

             }

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
    	    // Ignores taps before the 15.1 s step and any event that is not a press. Returning
    	    // false leaves such events unconsumed.
    	    if(pSceneTouchEvent.isActionDown() && stopped){
    	    	
    	    if(stopped && (this.equals(oddBall) || this.equals(oddBall2))){
    	    	
    		    System.out.println("CORRECT.......");
    		    // The count is checked before this tap's increment. The result screen therefore
    		    // opens on an odd-sheep tap only when the other odd sheep was already counted; a
    		    // repeat tap on the same sheep does not count. The increments below still run
    		    // after finish().
    		    if(count>=1 && !(this.equals(oddBall) ? isFirstSelected : isSecondSelected)){    	
    		    	
    	        	// The result fields are static and are set before the result screen starts.
    	        	// This round's engine is then stopped, its sprites detached and the activity
    	        	// finished.
    	        	Intent gameIntent = new Intent(ConcentrationPlusGameActivity.context, ConcentrationPlusResultActivity.class);
    	        	ConcentrationPlusResultActivity.score="T";
    	        	ConcentrationPlusResultActivity.level=String.valueOf(ConcentrationPlusGameActivity.levels);
    	        	ConcentrationPlusGameActivity.activity.startActivity(gameIntent);
    	        	ConcentrationPlusGameActivity.concentrationGameActivity.mEngine.stop();
    	        	ConcentrationPlusGameActivity.scene.detachChildren();
    	        	ConcentrationPlusGameActivity.activity.finish();
    	        	  Handler mHandler = new Handler(Looper.getMainLooper()) {
    	                  /*
    	                   * handlemessage() defines the operations to perform when
    	                   * the Handler receives a new Message to process.
    	                   */
    	                  @Override
    	                  public void handleMessage(Message inputMessage) {
    	                      Toast.makeText(ConcentrationPlusGameActivity.context, "Correct", Toast.LENGTH_LONG);
    	                  }
    	              };     	        	
        		    }
    		    
    	    	  // Counts each odd sheep at most once and turns it black again, so the player
    	    	  // sees which one was found.
    	    	  if (this.equals(oddBall) && !isFirstSelected) {
              		count=count+1;
               		isFirstSelected=true;
    				oddBall.setTextureRegion(mFaceTextureRegion2);

               }
               
               // Same as above for the second odd sheep.
               if (this.equals(oddBall2) && !isSecondSelected) {
                		count=count+1;
   					oddBall2.setTextureRegion(mFaceTextureRegion2);
          		    isSecondSelected=true;
               }
        		    	
		               		

             }
             else{
            	 
		    // A tap on any white sheep ends the round at once as a failure.
		    System.out.println("Wrong.......");
	        Intent gameIntent = new Intent(ConcentrationPlusGameActivity.context, ConcentrationPlusResultActivity.class);
	        ConcentrationPlusResultActivity.score="F";
	        ConcentrationPlusResultActivity.level=String.valueOf(ConcentrationPlusGameActivity.levels);
	        ConcentrationPlusGameActivity.activity.startActivity(gameIntent);
	        ConcentrationPlusGameActivity.concentrationGameActivity.mEngine.stop();
	        ConcentrationPlusGameActivity.scene.detachChildren();
	        ConcentrationPlusGameActivity.activity.finish();
             }
    	    	
    	    }else{
	    		return false;
	    	}
				// Consumes every press accepted after the 15.1 s step.
				return true;
			}
       }
       
      
       @Override
       protected synchronized void onResume() {
        try {
        super.onResume();
       }
       catch (Exception e) {
       }
       }
       @Override
       protected void onStop() {
        super.onStop();
       }
       @Override
       public synchronized void onResumeGame() {
        if (mEngine != null) {
        super.onResumeGame();
        // Sets the flag that onCreateEngine reads. It is set only when an engine already exists.
        scheduleEngineStart = true;
       }
       }

}
