/*
 * Builds the result screen shown after an anagram level, from the static score and level fields
 * that must be set before the activity starts. A score of "T" counts as a win. On a win, progress
 * is saved to SettingsUtil and to the "MyPrefs" SharedPreferences. Every way out (next level, play
 * again, menu, back) clears score first. When ads are enabled, the next screen opens only after
 * the interstitial closes or fails to show. All setup runs inside one try block, so an exception
 * stops the remaining setup and only prints a stack trace.
 */
package com.seldevio.braingames;

import com.seldevio.braingames.game.anagram.AnagramLevelsActivity;
import com.seldevio.braingames.game.anagram.AnagramGameActivity;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldevio.braingames.util.LeaderBoardDetails;
import com.unity3d.mediation.IInterstitialAdShowListener;
import com.unity3d.mediation.InterstitialAd;
import com.unity3d.mediation.errors.ShowError;

public class AnagramResultActivity extends AppCompatActivity {
	/**
	 * Set by the caller before launch. level must be a decimal integer string, because it is
	 * parsed in several places and a parse failure jumps to the outer catch.
	 */
	public static String score,scoreV,level;
	private TextView rank;
	ImageView circleRotate;
	String status;
	LeaderBoardDetails lbd = null;
	int totalScore;
	Typeface typeface;
	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flag is set before setContentView, so the layout is drawn without the
		// status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_anagram_result);
		Button pButton = findViewById(R.id.pAgain);
		circleRotate = findViewById(R.id.brain_circle_rotate1);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		circleRotate.setAnimation(animation);
		rank = findViewById(R.id.rank_tv_result_screen);
		
		try{			
			typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
			rank.setTypeface(typeface);
			// The rank view gets the font but is kept hidden on this screen.
			rank.setVisibility(View.INVISIBLE);
		// Analytics failures are swallowed here, so tracking problems cannot stop the result from
		// being shown.
		try{
			AnalyticsTrackers.initialize(this);
			new GoogleAnalyticHelper().trackEvent("AnagramResultActivity",level + "",level + "");
			}catch(Exception e){
				
			}
	   
		// Kept for the click listeners and onBackPressed, which build intents and show ads with
		// it.
		context=this;
	    Typeface typeface=Typeface.createFromAsset(getAssets(), "font/alien.ttf");
	    
		final TextView resultText  = findViewById(R.id.res); 
		resultText.setTypeface(typeface);
	    TextView allTheBest = findViewById(R.id.allTheBest);
	    allTheBest.setTypeface(typeface);
	    
	    ImageView win = findViewById(R.id.win);
		ImageView gameOver = findViewById(R.id.gameOver);
		String message = "";
	
		// The comparison ignores case, so "t" also counts as a win. A null score takes the losing
		// branch, because equalsIgnoreCase(null) returns false.
		if("T".equalsIgnoreCase(score)){
	    	// The finished level only ever rises. Winning level 3 when 5 is stored leaves 5.
	    	if(SettingsUtil.anagramFinishedLevel < Integer.valueOf(level)){
	    		SettingsUtil.anagramFinishedLevel = Integer.valueOf(level);
	    	}
		    	
			status = score;
			getIntent();
			// Every won level is worth a flat 1000, whatever the play.
			int levelScore = 1000;
			TextView scoreTv = findViewById(R.id.score_memory);
			scoreTv.setText(levelScore+"");
			scoreTv.setTypeface(typeface);


			SharedPreferences mySharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
			// The best score is stored per level, for example under "ANAGRAM_SCORE_4". The default
			// of 0 means the first win writes 1000, and later wins of 1000 are not greater, so
			// nothing more is written.
			int currentLevelScore = mySharedPreferences.getInt("ANAGRAM_SCORE_"+level, 0);
			if (levelScore > currentLevelScore) {
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putInt("ANAGRAM_SCORE_" + level, levelScore);
				editor.apply();
			}

			win.setVisibility(View.VISIBLE);
			gameOver.setVisibility(View.GONE);			
			final Button nextB = findViewById(R.id.nextLevel);
			nextB.setVisibility(View.VISIBLE);
			// level 15 is the last one
			if (Integer.parseInt(level) == 15) {
				
				message=getString(R.string.you_finished_all_levels_great_job);
				nextB.setVisibility(View.GONE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				if (Integer.parseInt(level) > mySharedPreferences.getInt("ANAGRAM_LEVEL", -1)) {
					 editor.putInt("ANAGRAM_LEVEL",Integer.parseInt(level));
					 editor.apply();
				}
				
		 	}
			else{
				message=getString(R.string.you_finished_this_level_next_level_unlocked);
			}

			// Records the highest won level. The default of -1 lets any first win be stored. For
			// level 15 the block above has already stored it, and apply updates the in-memory
			// values at once, so this check then finds it equal.
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			if (Integer.parseInt(level) > mySharedPreferences.getInt("ANAGRAM_LEVEL", -1)) {
				editor.putInt("ANAGRAM_LEVEL",Integer.parseInt(level));
				editor.apply();
			}
			nextB.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tells the game which level to load next. For example, winning level "7"
					// starts level 8.
					AnagramGameActivity.level = (Integer.parseInt(level)+1);
					final Intent intentNext = new Intent(context, AnagramGameActivity.class);
					// Clearing the shared result means a later visit cannot reuse this win or
					// loss.
					score = null;
					// With ads on, navigation happens only in the closed or failed-to-show
					// callbacks. The shown and clicked callbacks deliberately do nothing.
					if(SettingsUtil.displayAds) {
						AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
							@Override
							public void onInterstitialShowed(InterstitialAd interstitialAd) {

							}

							@Override
							public void onInterstitialClosed(InterstitialAd interstitialAd) {
								startActivity(intentNext);
								finish();
							}

							@Override
							public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
								startActivity(intentNext);
								finish();
							}

							@Override
							public void onInterstitialClicked(InterstitialAd interstitialAd) {

							}
						}, context);
					}
					else
					{
						startActivity(intentNext);
						finish();
					}

				}
			});
		}
		else{
			win.setVisibility(View.GONE);
			gameOver.setVisibility(View.VISIBLE);
			message=getString(R.string.you_could_not_finish_this_level_try_again);
			allTheBest.setVisibility(View.VISIBLE);
		}
		pButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Play again leaves AnagramGameActivity.level as it is, so the game restarts at
				// whatever level that field still holds.
				final Intent intentNext = new Intent(context, AnagramGameActivity.class);
				score = null;
				if(SettingsUtil.displayAds) {
					AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
						@Override
						public void onInterstitialShowed(InterstitialAd interstitialAd) {

						}

						@Override
						public void onInterstitialClosed(InterstitialAd interstitialAd) {
							startActivity(intentNext);
							finish();
						}

						@Override
						public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
							startActivity(intentNext);
							finish();
						}

						@Override
						public void onInterstitialClicked(InterstitialAd interstitialAd) {

						}
					}, context);
				}
				else
				{
					startActivity(intentNext);
					finish();
				}
			}
		});
		// The message comes from whichever branch ran: final level, level unlocked, or try again.
		resultText.setText(message);
		
		final Button menuButton = findViewById(R.id.menu1);
		menuButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Menu returns to the level list instead of the game.
				final Intent intentNext = new Intent(context, AnagramLevelsActivity.class);
				score = null;
				if(SettingsUtil.displayAds) {
					AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
						@Override
						public void onInterstitialShowed(InterstitialAd interstitialAd) {

						}

						@Override
						public void onInterstitialClosed(InterstitialAd interstitialAd) {
							startActivity(intentNext);
							finish();
						}

						@Override
						public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
							startActivity(intentNext);
							finish();
						}

						@Override
						public void onInterstitialClicked(InterstitialAd interstitialAd) {

						}
					}, context);
				}
				else
				{
					startActivity(intentNext);
					finish();
				}
				
			}
		});
		

		}catch(Exception e)
		{
			// Anything thrown in the setup above, such as a non-numeric level, ends onCreate here.
			// Views configured before the failure keep their state.
			e.printStackTrace();
		}
		

	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first. The main menu is then started as well, optionally
		// after an interstitial. context must have been set in onCreate for this intent to be
		// built.
		super.onBackPressed();
		final Intent intent = new Intent(context, MegaMenuActivity.class);
		AnagramResultActivity.score = null;

		if(SettingsUtil.displayAds) {
			AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
				@Override
				public void onInterstitialShowed(InterstitialAd interstitialAd) {

				}

				@Override
				public void onInterstitialClosed(InterstitialAd interstitialAd) {
					startActivity(intent);
					finish();
				}

				@Override
				public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
					startActivity(intent);
					finish();
				}

				@Override
				public void onInterstitialClicked(InterstitialAd interstitialAd) {

				}
			}, context);
		}
		else
		{
			startActivity(intent);
			finish();
		}

	}
	/**
	 * Returns true as soon as any network reported by the connectivity service is in the CONNECTED
	 * state. It returns false when the service or its network array is null, or when no entry is
	 * connected.
	 */
	public boolean isConnectingToInternet(){
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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
