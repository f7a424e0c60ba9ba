/*
 * Shows the outcome of a concentration game level, using the static level and score strings that
 * are read in onCreate. A score of "T" selects the win path. That path computes points from the
 * "remainingTime" intent extra, stores the best points per level and the highest level reached in
 * the "MyPrefs" preferences, and raises SettingsUtil.concentrationFinishedLevel. Any other score
 * shows the game-over views. Every exit (next level, play again, levels menu, back press) first
 * clears score and then goes through showInterstitial.
 */
package com.seldevio.braingames.game.concentration;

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

public class ConcentrationResultActivity extends AppCompatActivity {

	ImageView circleRotate;

	/**
	 * Static, so these must be assigned before onCreate runs. On the win path level must parse as
	 * a decimal integer, or the catch block closes the screen.
	 */
	public static String level = null, scoreV = null;
	String status;
	/**
	 * Only "T" in any letter case counts as a win. Each exit sets it back to null, so a later
	 * launch without a fresh value fails at the equalsIgnoreCase call.
	 */
	public static String score = null;
	private TextView rank;

	Context context;
	int totalScore;
	LeaderBoardDetails lbd = null;



	Typeface typeface;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_concentration_result);

		LinearLayout adContainer = findViewById(R.id.max_ad_view);
		AdsUtils.addBanner(adContainer, this.getApplicationContext());


		Button playAgain = findViewById(R.id.pAgain);
		circleRotate = findViewById(R.id.brain_circle_rotate1);
		Animation am = AnimationUtils.loadAnimation(this, R.anim.rotate);
		circleRotate.setAnimation(am);
		rank = findViewById(R.id.rank_tv_result_screen);

		// Any exception below, such as a null score or a non-numeric level, is printed and this
		// screen closes, since the remaining views and button listeners would stay unset.
		try {
			typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
			rank.setTypeface(typeface);

			rank.setVisibility(View.INVISIBLE);

            try {
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper ga = new GoogleAnalyticHelper();
                ga.trackEvent("ConcentrationResultActivity", "" + level, "" + level);
            } catch (Exception e) {
            }

			context = this;
			Typeface font = Typeface.createFromAsset(getAssets(),
					"font/alien.ttf");

			TextView msg = findViewById(R.id.res);
			msg.setTypeface(font);

			String result;
			TextView allTheBest = findViewById(R.id.allTheBest);
			allTheBest.setTypeface(font);

			ImageView win = findViewById(R.id.win);
			ImageView gameOver = findViewById(R.id.gameOver);

			if (score.equalsIgnoreCase("T")) {
				// The static finished level is only ever raised, never lowered, so replaying an
				// earlier level keeps the higher value.
				if (SettingsUtil.concentrationFinishedLevel < Integer
						.valueOf(ConcentrationResultActivity.level))
					SettingsUtil.concentrationFinishedLevel = Integer
							.valueOf(ConcentrationResultActivity.level);

				status = ConcentrationResultActivity.score;

				// Base of 1000 points plus 10 per remaining time unit
				int remainingTime = getIntent().getIntExtra("remainingTime", 0);
				// For example, remainingTime 15 gives 1000 + 150 = 1150, and a missing extra gives
				// exactly 1000.
				int newScore = 1000 + (remainingTime*10);
				TextView scoreTextView = findViewById(R.id.score_memory);
				scoreTextView.setText("" + newScore);
				scoreTextView.setTypeface(font);

				SharedPreferences pref = this.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

				// The key carries the level text, so level "3" uses CONCENTRATION_SCORE_3. The new
				// points are saved only when strictly higher, so a rerun with equal points writes
				// nothing.
				int prevTotal = pref.getInt("CONCENTRATION_SCORE_" + level, 0);
                if (newScore > prevTotal) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("CONCENTRATION_SCORE_" + level, newScore);

                    int prevLevel = pref.getInt("CONCENTRATION_LEVEL", 0);
                    if (Integer.parseInt(level) > prevLevel) {
                        editor.putInt("CONCENTRATION_LEVEL", Integer.parseInt(level));
                    }
                    editor.apply();
                }

				win.setVisibility(View.VISIBLE);
				gameOver.setVisibility(View.GONE);

				String resultDialog;

				Button nextLevel = findViewById(R.id.nextLevel);
				nextLevel.setVisibility(View.VISIBLE);

				// Level 20 is treated as the last level, so the next-level button is hidden and a
				// different message is shown.
				if (Integer.parseInt(level) == 20) {
					resultDialog = getString(R.string.you_finished_all_levels_great_job);
					nextLevel.setVisibility(View.GONE);

					SharedPreferences.Editor editor = pref.edit();
					int prev = pref.getInt("CONCENTRATION_LEVEL", -1);
					if (Integer.parseInt(ConcentrationResultActivity.level) > prev) {
						editor.putInt("CONCENTRATION_LEVEL", Integer.parseInt(ConcentrationResultActivity.level));
						editor.commit();
					}
				} else
					resultDialog = getString(R.string.you_finished_this_level_next_level_unlocked);

				// This repeats the highest-level update outside the best-score check, so the level
				// is still recorded when the points did not beat the stored best.
				SharedPreferences.Editor editor = pref.edit();
				int prevLevel = pref.getInt("CONCENTRATION_LEVEL", -1);
				if (Integer.parseInt(level) > prevLevel) {
					editor.putInt("CONCENTRATION_LEVEL", Integer.parseInt(level));
					editor.commit();
				}

				nextLevel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The next level number goes into the game screen's static field before
						// that screen starts, for example level "7" gives 8.
						ConcentrationGameActivity.levels = Integer.parseInt(level) + 1;
						Intent i = new Intent(context, ConcentrationGameActivity.class);
						score = null;
						showInterstitial(i);
					}
				});

				result = resultDialog;
			} else {
				// The loss path writes no preferences and leaves the next-level button at whatever
				// visibility the layout gives it.
				win.setVisibility(View.GONE);
				gameOver.setVisibility(View.VISIBLE);

				result = getString(R.string.you_could_not_finish_this_level_try_again);
				allTheBest.setVisibility(View.VISIBLE);
			}

			playAgain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(context, ConcentrationGameActivity.class);
					score = null;
					showInterstitial(i);
				}

			});

			msg.setText(result);
			Button backButton = findViewById(R.id.menu1);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Intent i = new Intent(context,
							ConcentrationLevelsActivity.class);
					score = null;

					showInterstitial(i);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * super.onBackPressed runs first, and the main menu is then opened through the same
	 * interstitial path as the buttons.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent i = new Intent(context, MegaMenuActivity.class);
		score = null;
		showInterstitial(i);
	}

	/**
	 * When displayInterstitial returns true, this method neither starts the intent nor finishes
	 * the activity.
	 */
	private void showInterstitial(Intent i) {
		if (!AdsUtils.displayInterstitial(i, true)) {
			startActivity(i);
			finish();
		}
	}

	/**
	 * Returns true as soon as any reported network is in the CONNECTED state. It returns false
	 * when the service or the network array is null, or when none is connected.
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
