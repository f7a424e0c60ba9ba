/*
 * Shows the result of a finished Concentration round and sends the player on. onCreate treats a
 * static score of "T", in any case, as a win. A win raises the shared finished level, shows 1000
 * plus ten per unit of remainingTime, and writes the per-level best score and the highest cleared
 * level to "MyPrefs", with level 20 as the last. Any other score shows the game-over view. The
 * next level, play again and menu buttons clear score and open the next screen, after an
 * interstitial closes or fails to show when ads are on. The back key goes to the main menu rather
 * than to the level list, and an exception during setup finishes the screen.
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

/**
 * 
 * this class will populate result screen after game play is completed
 */
public class ConcentrationResultActivity extends AppCompatActivity {
	Context context;
	/**
	 * Outcome flag read in onCreate; every exit path sets it back to null.
	 */
	public static String score;
	public static String scoreV;
	/**
	 * Level held as text and parsed with Integer.valueOf and parseInt, so it must be numeric
	 * whenever the score is a win.
	 */
	public static String level;
	String status;
	int totalScore;
	LeaderBoardDetails leaderBoardDetails = null;
	private TextView rank;
	ImageView circleRotate;
	Typeface typeface;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_concentration_result);
		Button playAgain = findViewById(R.id.pAgain);
		circleRotate = findViewById(R.id.brain_circle_rotate1);
		Animation hyperspaceJump = AnimationUtils.loadAnimation(this, R.anim.rotate);
		circleRotate.setAnimation(hyperspaceJump);
		rank = findViewById(R.id.rank_tv_result_screen);

		// All setup after the content view sits in one try. The catch at the end prints the trace
		// and closes the activity.
		try {

			typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
			rank.setTypeface(typeface);
			rank.setVisibility(View.INVISIBLE);

			// Analytics failures are swallowed here, so they cannot end the screen through the
			// outer catch.
			try {

				AnalyticsTrackers.initialize(this);
				GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
				googleAnalyticHelper.trackEvent("ConcentrationResultActivity", "" + level, "" + level);
			} catch (Exception e) {
			}

			context = this;

			// This value is a placeholder; both branches replace it before res.setText.
			String message = "0";

			Typeface typeValues = Typeface.createFromAsset(getAssets(),
					"font/alien.ttf");

			TextView res = findViewById(R.id.res);
			res.setTypeface(typeValues);
			TextView allTheBest = findViewById(R.id.allTheBest);
			allTheBest.setTypeface(typeValues);

			ImageView win = findViewById(R.id.win);
			ImageView gameOver = findViewById(R.id.gameOver);

			// A null score throws here; the outer catch prints the trace and closes the screen,
			// which would otherwise be left without its listeners.
			if (score.equalsIgnoreCase("T")) {
				// The finished-level counter is only raised, never lowered, when an earlier level
				// is replayed.
				if (SettingsUtil.concentrationFinishedLevel < Integer
						.valueOf(level)) {
					SettingsUtil.concentrationFinishedLevel = Integer
							.valueOf(level);
				}
				status = score;

				int remainingTime = getIntent().getIntExtra("remainingTime", 0);
				// Example: a remainingTime of 7 gives 70 bonus points and a total of 1070; a
				// missing extra gives 1000.
				int userTimeSocre = remainingTime * 10;
				int totalScore = 1000 + userTimeSocre;


				TextView scorememory = findViewById(R.id.score_memory);
				scorememory.setText("" + totalScore);
				scorememory.setTypeface(typeValues);

				SharedPreferences sp = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
				// The best score is stored per level under a key ending in the level text, and
				// reads as 0 when absent.
				int bestScore = sp.getInt("CONCENTRATION_SCORE_"+level, 0);

				// Only a strictly higher score is written. The same editor also lifts
				// CONCENTRATION_LEVEL, read here with a default of 0, so both values go out in one
				// apply.
				if(totalScore > bestScore){
                    SharedPreferences.Editor editor = sp.edit();
					editor.putInt("CONCENTRATION_SCORE_"+level, totalScore);
					int oldlvl = sp.getInt("CONCENTRATION_LEVEL", 0);
					if(Integer.parseInt(level) > oldlvl){
						editor.putInt("CONCENTRATION_LEVEL", Integer.parseInt(level));

					}
					editor.apply();
				}


				win.setVisibility(View.VISIBLE);
				gameOver.setVisibility(View.GONE);
				Button nextLevel = findViewById(R.id.nextLevel);
				nextLevel.setVisibility(View.VISIBLE);
				// Level 20 is the last: the next-level button is hidden and the all-levels message
				// is shown.
				if (Integer.parseInt(level) == 20) {
					message = context.getString(R.string.you_finished_all_levels_great_job);
					nextLevel.setVisibility(View.GONE);
					SharedPreferences pref = sp;
					SharedPreferences.Editor edit = pref.edit();
					if(Integer.parseInt(level) > pref.getInt("CONCENTRATION_LEVEL", -1)){
						edit.putInt("CONCENTRATION_LEVEL", Integer.parseInt(level));
						// commit writes synchronously, unlike the apply used for the best score
						// above.
						edit.commit();
					}
				} else {
					message =context.getString(R.string.you_finished_this_level_next_level_unlocked);
				}
				SharedPreferences.Editor edit = sp.edit();
				// The highest cleared level only grows, and the -1 default lets any first win
				// through. When the best-score block already raised it, this check finds nothing
				// to write.
				if(Integer.parseInt(level) > sp.getInt("CONCENTRATION_LEVEL", -1)){
					edit.putInt("CONCENTRATION_LEVEL", Integer.parseInt(level));
					edit.commit();
				}
				nextLevel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// After level 5 this becomes 6, before the game activity starts.
						ConcentrationGameActivity.levels = Integer.parseInt(level) + 1;

						final Intent intent = new Intent(context,
								ConcentrationGameActivity.class);
						score = null;
						if (SettingsUtil.displayAds) {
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
								public void onInterstitialClicked(InterstitialAd interstitialAd) {

								}

								@Override
								public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
									startActivity(intent);
									finish();
								}
							}, context);

						} else {
							startActivity(intent);
							finish();
						}

					}
				});

			} else {
				win.setVisibility(View.GONE);
				gameOver.setVisibility(View.VISIBLE);
				message =context.getString(R.string.you_could_not_finish_this_level_try_again);
				allTheBest.setVisibility(View.VISIBLE);

			}

			// Play again reopens the game activity without changing its levels static.
			playAgain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Intent intent = new Intent(context,
							ConcentrationGameActivity.class);
					score =null;
					if(SettingsUtil.displayAds){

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
							public void onInterstitialClicked(InterstitialAd interstitialAd) {

							}

							@Override
							public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
								startActivity(intent);
								finish();
							}
						}, context);

					}else {
						startActivity(intent);
						finish();
					}
				}
			});
			// One call shows whichever message the win or loss branch chose.
			res.setText(message);
			((Button)findViewById(R.id.menu1)).setOnClickListener(new View.OnClickListener() {
				// The menu button opens ConcentrationLevelsActivity, after the ad when ads are on.
				@Override
				public void onClick(View v) {
					final Intent intent = new Intent(context,
							ConcentrationLevelsActivity.class);
					score =null;
					if(SettingsUtil.displayAds){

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
							public void onInterstitialClicked(InterstitialAd interstitialAd) {

							}

							@Override
							public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
								startActivity(intent);
								finish();
							}
						}, context);

					}else {
						startActivity(intent);
						finish();
					}
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// After printing the trace, the half-built screen is closed instead of being left
			// open.
			finish();
		}
	}

	/**
	 * Calls super first, then opens MegaMenuActivity instead of the level list that the menu
	 * button uses. It does this at once, or after the ad closes or fails to show.
	 */
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		final Intent intent = new Intent(context,
				MegaMenuActivity.class);
		score = null;

		if(SettingsUtil.displayAds){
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
				public void onInterstitialClicked(InterstitialAd interstitialAd) {

				}

				@Override
				public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
					startActivity(intent);
					finish();
				}
			}, context);

		}else {
			startActivity(intent);
			finish();
		}
	}
	/**
	 * True as soon as any network from getAllNetworkInfo is CONNECTED. False when the service or
	 * the array is null, or when none is connected.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

		}
		return false;
	}
}
