/*
 * Shows the outcome of an Odd One Out level from the static fields score and level, which are
 * filled in before this screen starts. On a win ("T") it raises the finished-level marks in
 * SettingsUtil and SharedPreferences, saves a per-level best score, and wires a next-level button;
 * on a loss it shows the cross image and a retry message. Every navigation button clears score,
 * shows an interstitial if SettingsUtil.displayAds is set, then starts the target activity and
 * finishes. Any exception during setup sends the user back to the levels list.
 */
package com.seldevio.braingames;

import android.annotation.SuppressLint;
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

public class OddOneOutResultActivity extends AppCompatActivity {

	/**
	 * Read as the win flag: "T" in any letter case means won, anything else means lost; each
	 * navigation path resets it to null.
	 */
	public static String score;
	/**
	 * Decimal level number kept as a string and parsed with Integer.valueOf or parseInt wherever
	 * it is compared or stored.
	 */
	public static String level;
	public static String scoreV;
	String status;
	private TextView rank;
	LeaderBoardDetails lbd = null;
	ImageView circleRotate;
	Typeface typeface;
	/**
	 * Assigned inside the try block of onCreate and then used by every click listener and by
	 * onBackPressed.
	 */
	Context context;
	int totalScore;

	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_odd_number_result_screen);

		Button pAgain = findViewById(R.id.pAgain);

		circleRotate =  findViewById(R.id.brain_circle_rotate1);
		Animation myRotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		circleRotate.setAnimation(myRotation);

		rank = findViewById(R.id.rank_tv_result_screen);
		// A null score or a non-numeric level throws in here; it is logged and the screen falls
		// back to the levels list, since the buttons below would stay unwired.
		try {
			typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
			rank.setTypeface(typeface);
			rank.setVisibility(View.INVISIBLE);
			try {
				AnalyticsTrackers.initialize(this);
				GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
				googleAnalyticHelper.trackEvent(
						"OddOneOutResultActivity",
						"" + level,
						"" + level);
			} catch (Exception e) {}

			context = this;
			Typeface typeface1 = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
			TextView result = findViewById(R.id.res);
			result.setTypeface(typeface1);
			TextView tv = findViewById(R.id.allTheBest);
			tv.setTypeface(typeface1);

			String gameOverMsg = "";

			ImageView tickImg = findViewById(R.id.win);
			ImageView crossImg = findViewById(R.id.gameOver);

			// 'T' means the level was won
			if (score.equalsIgnoreCase("T")) {

				// Only raises the in-memory high mark; for example, with 4 already finished,
				// winning level 3 leaves it at 4.
				if(SettingsUtil.oddOneOutFinishedLevel < Integer.valueOf(level)) {
					SettingsUtil.oddOneOutFinishedLevel = Integer.valueOf(level);
				}

				status = score;

				getIntent();
				TextView rank_3_score_memory = findViewById(R.id.score_memory);
				// This local shadows the static score field, so each win shows and stores the
				// fixed value 1000.
				int score = 1000;
				rank_3_score_memory.setText("" + score);
				rank_3_score_memory.setTypeface(typeface1);

				/**
				 * UPDATE CURRENT SCORE IF CURRENT SCORE IS MORE THAN OLD SCORE
				 */

				SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
				// The key is built per level, e.g. level "7" reads "ODDONEOUT_SCORE_7"; the
				// default 0 means the first win always stores 1000, and later wins of that level
				// write nothing.
				int oldScore = sharedPreferences.getInt("ODDONEOUT_SCORE_" + level, 0);
				if (score > oldScore) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("ODDONEOUT_SCORE_" + level, score);
					editor.apply();
				}

				tickImg.setVisibility(View.VISIBLE);
				crossImg.setVisibility(View.GONE);
				Button nextLevel = findViewById(R.id.nextLevel);
				nextLevel.setVisibility(View.VISIBLE);
				// Level 15 is treated as the last one, so the next-level button is hidden and the
				// all-levels message replaces the unlock message.
				if(Integer.parseInt(level) == 15) {
					gameOverMsg = getString(R.string.you_finished_all_levels_great_job);
					nextLevel.setVisibility(View.GONE);

					SharedPreferences.Editor editor = sharedPreferences.edit();
					//update level
					if (Integer.parseInt(level) > sharedPreferences.getInt("ODD_ONE_OUT_LEVEL", -1)) {
						editor.putInt("ODD_ONE_OUT_LEVEL", Integer.parseInt(level));
						editor.apply();
					}

				} else {
					gameOverMsg = getString(R.string.you_finished_this_level_next_level_unlocked);
				}

				// Runs on every win, including level 15; apply updates the in-memory preferences
				// at once, so after the write above the check here is false for that level.
				SharedPreferences.Editor editor = sharedPreferences.edit();
				//update level
				if (Integer.parseInt(level) > sharedPreferences.getInt("ODD_ONE_OUT_LEVEL", -1)) {
					editor.putInt("ODD_ONE_OUT_LEVEL", Integer.parseInt(level));
					editor.apply();
				}

				nextLevel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Tells the game screen which level to load, e.g. level "7" gives 8,
						// before the intent starts it.
						OddOneOutGameActivity.level = Integer.parseInt(level) + 1;
						final Intent intent = new Intent(context, OddOneOutGameActivity.class);
						// Clears the win flag so a later launch of this screen does not read a
						// stale "T".
						OddOneOutResultActivity.score = null;
						// With ads on, navigation waits for the interstitial: both the closed and
						// the failed-to-show callbacks start the intent and finish, so the player
						// moves on either way.
						if(SettingsUtil.displayAds) {
							AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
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

								@Override
								public void onInterstitialShowed(InterstitialAd interstitialAd) {

								}
							}, context);
						} else {
							startActivity(intent);
							finish();
						}
					}
				});

			} else {

				// Loss branch: cross image, retry message and the good-luck text are shown, and no
				// score or level is saved.
				tickImg.setVisibility(View.GONE);
				crossImg.setVisibility(View.VISIBLE);
				gameOverMsg = getString(R.string.you_could_not_finish_this_level_try_again);
				tv.setVisibility(View.VISIBLE);

			}

			// Replay starts the game screen without changing OddOneOutGameActivity.level here, so
			// the level value last set before this screen is replayed.
			pAgain.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					final Intent intent = new Intent(context, OddOneOutGameActivity.class);
					score = null;
					if(SettingsUtil.displayAds) {
						AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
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

							@Override
							public void onInterstitialShowed(InterstitialAd interstitialAd) {

							}
						}, context);
					} else {
						startActivity(intent);
						finish();
					}
				}
			});

			// Set after both branches, so the text matches whichever outcome branch ran.
			result.setText(gameOverMsg);

			// Leaves the game for the main menu, clearing score and showing an ad first under the
			// same rules as the other buttons.
			Button Menu = findViewById(R.id.menu1);
			Menu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					final Intent intent = new Intent(context, MegaMenuActivity.class);
					score = null;
					if(SettingsUtil.displayAds) {
						AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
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

							@Override
							public void onInterstitialShowed(InterstitialAd interstitialAd) {

							}
						}, context);
					} else {
						startActivity(intent);
						finish();
					}
				}
			});

		} catch (Exception e) {
			// Recovery path: instead of a half-wired result screen, the user goes back to the
			// levels list.
			e.printStackTrace();
			startActivity(new Intent(OddOneOutResultActivity.this, OddOneOutLevelsActivity.class));
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first; navigation to the levels list then follows, and
		// with ads on it is started only from onInterstitialClosed.
		super.onBackPressed();
		final Intent intent = new Intent(context, OddOneOutLevelsActivity.class);
		score = null;
		if(SettingsUtil.displayAds) {
			AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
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

				}

				@Override
				public void onInterstitialShowed(InterstitialAd interstitialAd) {

				}
			}, context);
		} else {
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Returns true as soon as any reported network is in the CONNECTED state, and false when the
	 * service, the network array, or every network is unavailable.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

				}
			}
		}
		return false;
	}
}
