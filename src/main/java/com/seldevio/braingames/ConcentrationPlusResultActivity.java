/*
 * Shows the outcome of a finished Concentration Plus round and sends the player on from there.
 * onCreate reads the static score and level that were set before this screen opened. A score of
 * "T", in any case, is a win: it raises the in-memory finished level, shows 1000 points plus ten
 * per unit of remainingTime, and saves the per-level best score and the highest cleared level in
 * the "MyPrefs" preferences. Any other score shows the game-over view. The next level, play again
 * and menu buttons, and the back key, each clear score to null and open the next screen; when ads
 * are on, that happens after an interstitial closes or fails to show, and this screen then
 * finishes.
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
public class ConcentrationPlusResultActivity extends AppCompatActivity {
	Context context;
	/**
	 * Outcome flag read in onCreate, where "T" in any case means the level was won. Every exit
	 * path sets it back to null, so it must be set again before this screen opens next time.
	 */
	public static String score;
	public static String scoreV;
	/**
	 * Level number held as text and parsed with Integer.valueOf and parseInt. On a win, a
	 * non-numeric value throws into the outer catch before any button listener is set.
	 */
	public static String level;
	String status;
	int totalScore;
	LeaderBoardDetails leaderBoardDetails = null;
	private TextView rank;
	ImageView circleRotate;
	Typeface typeface;

	/**
	 * Everything after the content view sits in one try. An exception anywhere in it is only
	 * printed, and the screen stays open with whatever was set up before the failure.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_concentration_plus_result);
		Button playAgain = findViewById(R.id.pAgain);
		circleRotate = findViewById(R.id.brain_circle_rotate1);
		Animation hyperspaceJump = AnimationUtils.loadAnimation(this, R.anim.rotate);
		circleRotate.setAnimation(hyperspaceJump);
		rank = findViewById(R.id.rank_tv_result_screen);

		try {

			typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
			rank.setTypeface(typeface);
			// The rank text gets the font but stays invisible on this screen.
			rank.setVisibility(View.INVISIBLE);
			// Analytics errors are swallowed in their own try, so they cannot stop the result
			// setup below.
			try{

				AnalyticsTrackers.initialize(this);
				GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
				googleAnalyticHelper.trackEvent("ConcentrationPlusResultActivity", "" + level, "" + level);
			}catch (Exception e){
			}
			context = this;

			// This value is a placeholder; every branch below replaces it before res.setText shows
			// it.
			String message = "0";

			Typeface typeValues = Typeface.createFromAsset(getAssets(),
					"font/alien.ttf");

			TextView res = findViewById(R.id.res);
			res.setTypeface(typeValues);

			TextView allTheBest = findViewById(R.id.allTheBest);
			allTheBest.setTypeface(typeValues);

			ImageView win = findViewById(R.id.win);
			ImageView gameOver = findViewById(R.id.gameOver);

			if (score.equalsIgnoreCase("T")) {
				// The shared finished-level counter only moves upward, so replaying an earlier
				// level never lowers it.
				if (SettingsUtil.concentrationPlusFinishedLevel < Integer
						.valueOf(level)) {
					SettingsUtil.concentrationPlusFinishedLevel = Integer
							.valueOf(level);
				}
				status = score;

				int remainingTime = getIntent().getIntExtra("remainingTime", 0);
				// Example: a remainingTime of 12 gives a 120 bonus, so 1120 is shown. A missing
				// extra defaults to 0, which gives 1000.
				int userTimeSocre = remainingTime * 10;
				int totalScore = 1000 + userTimeSocre;


				TextView scorememory = findViewById(R.id.score_memory);
				scorememory.setText("" + totalScore);
				scorememory.setTypeface(typeValues);

				SharedPreferences sp = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
				// The best score is kept per level under a key that appends the level text, and
				// reads as 0 when none is stored.
				int bestScore = sp.getInt("CONCENTRATIONPLUS_SCORE_"+level, 0);

				// The test is strictly greater, so an equal score leaves the stored best
				// untouched.
				if(totalScore > bestScore){

					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("CONCENTRATIONPLUS_SCORE_"+level, totalScore);

					editor.apply();
				}

				win.setVisibility(View.VISIBLE);
				gameOver.setVisibility(View.GONE);

				Button nextLevel = findViewById(R.id.nextLevel);
				nextLevel.setVisibility(View.VISIBLE);
				// Level 14 is treated as the last one: the next-level button is hidden and the
				// all-levels message is used instead.
				if (Integer.parseInt(level) == 14) {
					message =getString(R.string.you_finished_all_levels_great_job);
					nextLevel.setVisibility(View.GONE);
					SharedPreferences pref = sp;
					SharedPreferences.Editor edit = pref.edit();
					if(Integer.parseInt(level) > pref.getInt("CONCENTRATIONPLUS_LEVEL", -1)){
						edit.putInt("CONCENTRATIONPLUS_LEVEL", Integer.parseInt(level));
						edit.apply();
					}
				} else {
					message = getString(R.string.you_finished_this_level_next_level_unlocked);
				}
				SharedPreferences.Editor edit = sp.edit();
				// The stored highest level only grows, and the -1 default lets any first win
				// through. For level 14 the block above has already raised it, since apply updates
				// the in-memory preferences at once, so this check finds nothing to change.
				if(Integer.parseInt(level) > sp.getInt("CONCENTRATIONPLUS_LEVEL", -1)){
					edit.putInt("CONCENTRATIONPLUS_LEVEL", Integer.parseInt(level));
					edit.apply();
				}



				nextLevel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This static on the game activity is set before the game starts; after
						// level 5 it becomes 6.
						ConcentrationPlusGameActivity.levels = Integer.parseInt(level) + 1;

						final Intent intent = new Intent(context,
								ConcentrationPlusGameActivity.class);
						score = null;

						if (SettingsUtil.displayAds) {

							// With ads on, the next screen opens once the ad closes or fails to show.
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
				message = getString(R.string.you_could_not_finish_this_level_try_again);
				allTheBest.setVisibility(View.VISIBLE);

			}



			// Play again starts the game activity without touching its levels static, so it runs
			// with whatever level that static already holds.
			playAgain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Intent intent = new Intent(context,
							ConcentrationPlusGameActivity.class);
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
			});
			// The message is set after both branches, so the won, final-level and lost texts share
			// this one call.
			res.setText(message);

			((Button)findViewById(R.id.menu1)).setOnClickListener(new View.OnClickListener() {
				// The menu button returns to the Concentration Plus level list, using the same
				// flow of ad first, then navigation.
				@Override
				public void onClick(View v) {
					final Intent intent = new Intent(context,
							ConcentrationPlusLevelsActivity.class);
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
			// The trace is only printed; unlike the plain Concentration result screen, this
			// activity is not finished here.
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {

		// The super call runs first. The levels screen is then started, either at once or when the
		// ad closes or fails to show.
		super.onBackPressed();
		final Intent intent = new Intent(context,
				ConcentrationPlusLevelsActivity.class);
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
	 * Returns true as soon as any network from getAllNetworkInfo reports CONNECTED. It returns
	 * false when the service or the array is null, or when none is connected.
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
