/*
 * Shows the outcome of one word-memory level, driven by the static fields score and level, which
 * must be set before the activity starts. When score is "T" the level counts as won: it raises
 * SettingsUtil.wordMemoryFinishedLevel, saves a fixed score of 1000 and the highest cleared level
 * in the "MyPrefs" preferences, and offers a Next button unless the level is 15; any other score
 * shows the game-over views. Each exit (next, play again, menu, back) clears score, then starts
 * the target activity and finishes. When ads are enabled, it does that only once the interstitial
 * closes or fails to show.
 */
package com.seldevio.braingames;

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

public class WordMemoryChallengeResultScreen extends AppCompatActivity{
	/**
	 * "T" marks a win and any other non-null value a loss; every exit path resets it to null, so
	 * it must be assigned again before this screen is shown next.
	 */
	public static String score;
	public static String scoreV;
	/**
	 * Level number as a decimal string; it is parsed to an int in several places, so a non-numeric
	 * value throws and lands in the catch at the end of onCreate.
	 */
	public static String level;
	ImageView circleRotate;
	String status;
	int totalScore;
	Context context;
	LeaderBoardDetails lbd=null;
	Typeface typeface;
	 private TextView rank;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flag is set before setContentView so the layout is laid out without the
		// status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_word_memory_challenge_result_screen);


		Button pAgain=findViewById(R.id.pAgain);
		circleRotate = this.findViewById(R.id.brain_circle_rotate1);
		Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
		circleRotate.setAnimation(rotate);
		try {
			rank = findViewById(R.id.rank_tv_result_screen);
			typeface=Typeface.createFromAsset(getAssets(),"font/alien.ttf");
			rank.setTypeface(typeface);
			// The rank label is styled but kept invisible.
			rank.setVisibility(View.INVISIBLE);
			// Analytics runs in its own try so a tracking failure cannot stop the result views
			// from being set up.
			try {
				AnalyticsTrackers.initialize(this);
				GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
				googleAnalyticHelper.trackEvent ("WordMemoryChallengeResultScreen", level+"" , level+"");
			} catch (Exception e) {
			}
			// Kept as a field because the click listeners, the ad callbacks and onBackPressed all
			// build intents from it.
			context=this;
			Typeface typeface=Typeface.createFromAsset(getAssets(),"font/alien.ttf");
			TextView result=findViewById(R.id.res);
			result.setTypeface(typeface);
			TextView allTheBest=findViewById(R.id.allTheBest);
			allTheBest.setTypeface(typeface);
			String msg;
			final ImageView win=findViewById(R.id.win);
			final ImageView gameOver=findViewById(R.id.gameOver);
			// A null score throws here, and the outer catch then leaves the screen with no button
			// listeners attached.
			if(score.equalsIgnoreCase("T")){
				// The shared finished level only ever grows: with 4 stored and level "6" it
				// becomes 6, while level "3" leaves it at 4.
				if(SettingsUtil.wordMemoryFinishedLevel<Integer.valueOf(level)){
					SettingsUtil.wordMemoryFinishedLevel= Integer.valueOf(level);
				}
				status=score;
				getIntent();
				TextView scoreMemory=findViewById(R.id.score_memory);
				scoreMemory.setText(""+1000);
				scoreMemory.setTypeface(typeface);
				SharedPreferences sp = getSharedPreferences("MyPrefs", MODE_PRIVATE);
			 int	scor=1000;            int	scor1;
				 // Best score is stored per level under a key such as WORD_MEMORY_SCORE_7,
				 // defaulting to 0. Because a win is always 1000, only the first win of a level
				 // writes anything; later wins are not greater and are skipped.
				 scor1 = sp.getInt("WORD_MEMORY_SCORE_" + level, 0);
				if (scor > scor1){
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("WORD_MEMORY_SCORE_" + level, scor);
					editor.apply();
				}
				win.setVisibility(View.VISIBLE);
				gameOver.setVisibility(View.GONE);
				final Button next=findViewById(R.id.nextLevel);
				next.setVisibility(View.VISIBLE);
				// Level 15 is treated as the last one, so the Next button is hidden and the final
				// message is shown.
				if(Integer.parseInt(level)==15){
					msg = getString(R.string.you_finished_all_levels_great_job);
					SharedPreferences pref = getSharedPreferences("MyPrefs", MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					// WORD_MEMORY_LEVEL starts at -1 when missing. It is only overwritten by a
					// larger level, so the same check below is a no-op after this one runs for
					// level 15.
					if (Integer.parseInt(level) > pref.getInt("WORD_MEMORY_LEVEL", -1)) {
						editor.putInt("WORD_MEMORY_LEVEL", Integer.parseInt(level));
						editor.apply();
					}
					next.setVisibility(View.GONE);
				}
				else{
					msg = getString(R.string.you_finished_this_level_next_level_unlocked);
				}
				SharedPreferences pref = getSharedPreferences("MyPrefs", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				// Records the highest level won so far for every win; for example, with 5 stored
				// and level "8" it becomes 8, and with level "3" it stays 5.
				if (Integer.parseInt(level) > pref.getInt("WORD_MEMORY_LEVEL", -1)) {
					editor.putInt("WORD_MEMORY_LEVEL", Integer.parseInt(level));
					editor.apply();
				}
				next.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// The game activity reads this static field for which level to load, so
						// Next advances by exactly one.
						WordMemoryChallengeGameActivity.levels=Integer.parseInt(level)+1;
						final Intent i=new Intent(context,WordMemoryChallengeGameActivity.class);
						// Cleared before navigating so the next result screen cannot reuse this
						// result.
						score=null;
						// With ads on, navigation and finish happen when the ad closes or fails to show.
						if (SettingsUtil.displayAds) {
							AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
								@Override
								public void onInterstitialShowed(InterstitialAd interstitialAd) {

								}
								@Override
								public void onInterstitialClicked(InterstitialAd interstitialAd) {

								}

								@Override
								public void onInterstitialClosed(InterstitialAd interstitialAd) {
									startActivity(i);
									finish();
								}

								@Override
								public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
									startActivity(i);
									finish();
								}
							}, context);
						} else {
							startActivity(i);
							finish();
						}
					}

				});
			}
			else{
				// On a loss only the game-over image and the encouragement text are shown; Next
				// stays in its layout default.
				win.setVisibility(View.GONE);
				gameOver.setVisibility(View.VISIBLE);
				msg = getString(R.string.you_could_not_finish_this_level_try_again);
				allTheBest.setVisibility(View.VISIBLE);
			}
			pAgain.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Play again starts the game without touching
					// WordMemoryChallengeGameActivity.levels, so it keeps whatever level value
					// that field already holds.
					final Intent i=new Intent(context,WordMemoryChallengeGameActivity.class);
					score=null;
					if (SettingsUtil.displayAds) {
						AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
							@Override
							public void onInterstitialShowed(InterstitialAd interstitialAd) {

							}

							@Override
							public void onInterstitialClicked(InterstitialAd interstitialAd) {

							}

							@Override
							public void onInterstitialClosed(InterstitialAd interstitialAd) {
								startActivity(i);
								finish();
							}

							@Override
							public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
								startActivity(i);
								finish();
							}
						}, context);
					} else {
						startActivity(i);
						finish();
					}
				}
			});
			// Both branches above assign msg, so the result text is always set when this line is
			// reached.
			result.setText(msg);
			Button menu1=findViewById(R.id.menu1);
            menu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The menu button goes to MegaMenuActivity with the same ad-gated navigation
                    // as the other buttons.
                    final Intent i=new Intent(context,MegaMenuActivity.class);
                    score=null;
                    if (SettingsUtil.displayAds) {
                        AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                            @Override
                            public void onInterstitialShowed(InterstitialAd interstitialAd) {

                            }

                            @Override
                            public void onInterstitialClicked(InterstitialAd interstitialAd) {

                            }

                            @Override
                            public void onInterstitialClosed(InterstitialAd interstitialAd) {
                                startActivity(i);
                                finish();
                            }

                            @Override
                            public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
                                startActivity(i);
                                finish();
                            }
                        }, context);
                    } else {
                        startActivity(i);
                        finish();
                    }
                }
            });
		}
		catch(Exception e){
			// Any failure during setup is only printed; the activity stays open with whatever
			// views were configured before the exception.
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// Back goes to the level list instead of the previous activity in the stack, and finishes
		// this screen the same way the buttons do.
		final Intent i=new Intent(context,WordMemoryChallengeLevelsActivity.class);
		score=null;
		if (SettingsUtil.displayAds) {
			AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
				@Override
				public void onInterstitialShowed(InterstitialAd interstitialAd) {

				}

				@Override
				public void onInterstitialClicked(InterstitialAd interstitialAd) {

				}

				@Override
				public void onInterstitialClosed(InterstitialAd interstitialAd) {
					startActivity(i);
					finish();
				}

				@Override
				public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
					startActivity(i);
					finish();
				}
			}, context);
		} else {
			startActivity(i);
			finish();
		}
	}

	/**
	 * Returns true as soon as any reported network is in the CONNECTED state; it returns false
	 * when the service, the network list or every network state rules that out.
	 */
	public boolean isConnectingToInternet(){
		ConnectivityManager connectivity =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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
