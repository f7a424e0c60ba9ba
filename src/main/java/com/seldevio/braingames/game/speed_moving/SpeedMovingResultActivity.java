/*
 * Shows the outcome of one speed-moving round, read from the static score and level fields that
 * the game screen fills before starting this screen. On a win ("T") it scores the round from the
 * remainingTime extra. It then keeps the best score per level and the highest finished level in
 * the "MyPrefs" preferences and in SettingsUtil, and offers the next level. Any other score shows
 * the lost view. Every exit button and the back key set score to null and leave through
 * showInterstitial.
 */
package com.seldevio.braingames.game.speed_moving;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldevio.braingames.AnalyticsTrackers;
import com.seldevio.braingames.GoogleAnalyticHelper;
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;
import com.seldevio.braingames.util.LeaderBoardDetails;

public class SpeedMovingResultActivity extends AppCompatActivity
{
	LeaderBoardDetails lbd=null;
	private TextView rank;
	Context context;
	/**
	 * Compared case-insensitively with "T": only that counts as a win, and every other value, null
	 * included, is a loss. Each exit sets it to null so a stale result is not shown again.
	 */
	public static String score;
	public static String scoreV;
	/**
	 * Level number as a decimal string; only the win path parses it, e.g. "7" becomes 7.
	 */
	public static String level;
	int totalScore;
	ImageView circleRotate;
	String status;
	Typeface typeface;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_speed_moving_result);

		LinearLayout adView = findViewById(R.id.max_ad_view);
		AdsUtils.addBanner(adView, getApplicationContext());

		Button pAgain=findViewById(R.id.pAgain);
		circleRotate=findViewById(R.id.brain_circle_rotate1);
		Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
		
		circleRotate.setAnimation(rotate);
		rank=findViewById(R.id.rank_tv_result_screen);
		
		try
		{
			typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
			rank.setTypeface(typeface);
			rank.setVisibility(View.INVISIBLE);
			try
			{
				AnalyticsTrackers.initialize(this);
				GoogleAnalyticHelper helper=new GoogleAnalyticHelper();
				helper.trackEvent("SpeedMovingResultActivity", ""+level, ""+level);
			}
			catch(Exception e) {}
			
			// Set here inside the try; the click listeners and onBackPressed build their intents
			// from it.
			context=this;
			Typeface tf = Typeface.createFromAsset(this.getAssets(), "font/alien.ttf");
		
			TextView allTheBest=findViewById(R.id.allTheBest);
			allTheBest.setTypeface(tf);
			
			TextView res=findViewById(R.id.res);
			res.setTypeface(tf);
			
			String result=null;
			ImageView win=findViewById(R.id.win);
			ImageView gameOver=findViewById(R.id.gameOver);
			// A null score shows the lost view. A null or non-numeric level on a win throws inside
			// this try; the catch below then leaves the screen only partly set up.
			if("T".equalsIgnoreCase(score))
			{
				// Raises the shared finished level but never lowers it: with 5 stored, finishing
				// level 3 leaves 5.
				if(SettingsUtil.speedMovingFinishedLevel< Integer.valueOf(level))
				{
					SettingsUtil.speedMovingFinishedLevel= Integer.valueOf(level);
				}
				status=score;

				int remainingTime = getIntent().getIntExtra("remainingTime", 0);
				// Worked example: 12 seconds left gives 1000 + 12*10 = 1120; with no extra, the
				// default 0 gives 1000. This local shadows the static scoreV field, which stays
				// untouched.
				int scoreV=(1000+(remainingTime*10));
				
				TextView score_view = findViewById(R.id.score_memory);
				score_view.setText(scoreV+"");
				score_view.setTypeface(tf);
				
				SharedPreferences pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = pref.edit();
				
				// Stores only a strictly higher score, and the default 0 means the first win on a
				// level is always kept. The SPEEDMOVING_LEVEL update inside runs only on a new
				// best, and that key is checked again below on every win.
				if(scoreV > pref.getInt("SPEEDMOVING_SCORE_"+level, 0))
				{
					edit.putInt("SPEEDMOVING_SCORE_"+level, scoreV);
					int savedLevel = pref.getInt("SPEEDMOVING_LEVEL", 0);
					if(Integer.parseInt(level) > savedLevel)
					{
						edit.putInt("SPEEDMOVING_LEVEL", Integer.parseInt(level));
					}
					edit.apply();
				}
				
				win.setVisibility(View.VISIBLE);
			    gameOver.setVisibility(View.GONE);
			    
			    final Button nextLevel=findViewById(R.id.nextLevel);
			    nextLevel.setVisibility(View.VISIBLE);

			    String message;
				// Level 15 is the last level, so the next-level button is hidden again.
				if(Integer.parseInt(level)==15)
				{
					message=getString(R.string.you_finished_all_levels_great_job);

					nextLevel.setVisibility(View.GONE);
					SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		            SharedPreferences.Editor editor = prefs.edit();
					// The -1 default lets any level pass when nothing has been stored yet.
					int savedLevel = prefs.getInt("SPEEDMOVING_LEVEL", -1);
					if(Integer.parseInt(level) > savedLevel)
					{
			            editor.putInt("SPEEDMOVING", Integer.parseInt(level));
			            editor.commit();
					}
				}
				else
				{
					message=getString(R.string.you_finished_this_level_next_level_unlocked);
				}
				
				SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
	            SharedPreferences.Editor editor = prefs.edit();
				// Runs on every win, whether or not the score was a new best; commit writes
				// synchronously.
				int savedLevel = prefs.getInt("SPEEDMOVING_LEVEL", -1);
				if(Integer.parseInt(level) > savedLevel)
				{
		            editor.putInt("SPEEDMOVING_LEVEL", Integer.parseInt(level));
		            editor.commit();
				}
			    
				result=message;
				
				nextLevel.setOnClickListener(new View.OnClickListener(){
			
					@Override
					public void onClick(View arg0) 
					{
						 // Sets the game's static level before launching it, e.g. level "4" starts
						 // level 5.
						 SpeedMovingGameActivity.levels = Integer.parseInt(level)+1;
						 Intent intent=new Intent(context,SpeedMovingGameActivity.class);
						 score=null;
						 showInterstitial(intent);
					}
				});
			}
			else
			{
				win.setVisibility(View.GONE);
				gameOver.setVisibility(View.VISIBLE);
				result=getString(R.string.you_could_not_finish_this_level_try_again);
				allTheBest.setVisibility(View.VISIBLE);
			}
	
			pAgain.setOnClickListener(new View.OnClickListener(){
			
				@Override
				public void onClick(View arg0) 
				{
					Intent intent=new Intent(context,SpeedMovingGameActivity.class);
					score=null;
					showInterstitial(intent);
				}
			});
			
			res.setText(result);

			Button menu=findViewById(R.id.menu1);
			menu.setOnClickListener(new View.OnClickListener(){
				
				@Override
				public void onClick(View arg0) 
				{
					Intent intent =new Intent(context,SpeedMovingLevelsActivity.class);
					score=null;
					showInterstitial(intent);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		// After the base call, routes to the main menu through the same interstitial path as the
		// buttons.
		Intent intent=new Intent(context, MegaMenuActivity.class);
		score=null;
		showInterstitial(intent);
	}

	private void showInterstitial(Intent intent)
	{
		// When the ad helper returns false, this method starts the target and closes the result
		// screen itself; when it returns true it starts nothing here.
		boolean result = AdsUtils.displayInterstitial(intent, true);
		if(!result)
		{
			startActivity(intent);
			finish();
		}
	}

	public boolean isConnectingToInternet()
	{
	    // Returns true as soon as any reported network is CONNECTED, and false when the service or
	    // its list is null or none is connected.
	    ConnectivityManager connectivity = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
	      if (connectivity != null)
	      {
	          NetworkInfo[] info = connectivity.getAllNetworkInfo();
	          if (info != null)
	              for (int i = 0; i < info.length; i++)
	                  if (info[i].getState() == NetworkInfo.State.CONNECTED)
	                  {
	                      return true;
	                  }

	      }
	      return false;
	}
}
