/*
 * Result screen for one odd-one-out level, driven by the static score and level fields that must
 * be set before the activity starts. A score of "T" counts as a win: it updates the finished level
 * in SettingsUtil, stores a per-level best score and the highest saved level in the "MyPrefs"
 * preferences, and shows the win image and next-level button. Any other score shows the game-over
 * view. Every way out of the screen clears score and goes through showInterstitial. A null score
 * or a non-numeric level throws inside the try, and the user is sent back to the levels list.
 */
package com.seldevio.braingames.game.odd_one_out;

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

/**
 * Shows the result of the current game of OddOneOutGameActivity
 * Also have the options to Play Again, go to the Next Level or move to Menu
 */
public class OddOneOutResultActivity extends AppCompatActivity {
	/**
	 * Holds "T" when the level was completed; any other non-null value shows the game-over view.
	 * Every exit path from this screen sets it back to null.
	 */
	public static String score;
	/**
	 * Level number as a decimal string; it is parsed with Integer.valueOf or parseInt wherever it
	 * is compared or saved.
	 */
	public static String level;
	public static String scoreV;
	Context context;
	int totalScore;
	ImageView circleRotate;
	String status;
	Typeface typeface;
	LeaderBoardDetails lbd = null;
	private TextView rank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flag is set before setContentView so the layout is drawn without the
		// status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_odd_number_result_screen);

		{
			LinearLayout adContainer = findViewById(R.id.max_ad_view);
			AdsUtils.addBanner(adContainer, getApplicationContext());
		}

		final Button playAgain = findViewById(R.id.pAgain);
		 circleRotate = findViewById(R.id.brain_circle_rotate1);
		// The rotate animation is attached to the circle image, which then keeps turning behind
		// the result.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		 circleRotate.setAnimation(animation);
		rank = findViewById(R.id.rank_tv_result_screen);
		// Any exception in the setup below, such as a level that is not a number, is printed,
		// and the screen falls back to the levels list.
		try {
			final Typeface typeface1 = this.typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
			rank.setTypeface(typeface1);
			rank.setVisibility(View.INVISIBLE);

			// Analytics failures are swallowed here so they cannot reach the outer catch and close
			// the screen.
			try {
				AnalyticsTrackers.initialize(this);
				new GoogleAnalyticHelper().trackEvent("OddOneOutResultActivity", ""+level, ""+level);
			}catch (Exception e){}

			String result = null;
			context = this;
			Typeface tf1 = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
			final TextView res = findViewById(R.id.res);
			res.setTypeface(tf1);
			final TextView allTheBest = findViewById(R.id.allTheBest);
			allTheBest.setTypeface(tf1);
			ImageView win = findViewById(R.id.win);
			ImageView gameOver = findViewById(R.id.gameOver);


			/**
			 * If "T" is the score of this game play then user has completed the level.
			 */

			if (OddOneOutResultActivity.score.equalsIgnoreCase("T")) {
				// Only ever raises the finished level. For example, with 3 finished, winning level
				// "5" stores 5, and replaying level 2 afterwards leaves it at 5.
				if (SettingsUtil.oddOneOutFinishedLevel < Integer.valueOf(OddOneOutResultActivity.level)) {
					//If current level is more then oddOneOutFinishedLevel than store new level in oddOneOutFinishedLevel
					SettingsUtil.oddOneOutFinishedLevel = Integer.valueOf(OddOneOutResultActivity.level);
				}
				status = OddOneOutResultActivity.score;
				// A win always scores 1000. The per-level key "ODDONEOUT_SCORE_" plus the level is
				// written only when this beats the saved value, which defaults to 0, so each key
				// is written once and then stays at 1000.
				int score = 1000;
				TextView totalScore =  findViewById(R.id.score_memory);
				totalScore.setText(""+score);
				totalScore.setTypeface(tf1);
				SharedPreferences prefs = this.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
				int currentLevelScore = prefs.getInt("ODDONEOUT_SCORE_"+ OddOneOutResultActivity.level,0);

				if (score>currentLevelScore) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("ODDONEOUT_SCORE_" + OddOneOutResultActivity.level, score);
					editor.apply();
				}

				win.setVisibility(View.VISIBLE);
				gameOver.setVisibility(View.GONE);
				Button nextLevel = findViewById(R.id.nextLevel);
				nextLevel.setVisibility(View.VISIBLE);
				// Level 15 is treated as the last level, so the next-level button is hidden and
				// the all-levels message is shown.
				if(Integer.parseInt(OddOneOutResultActivity.level) == 15) {
					result = getString(R.string.you_finished_all_levels_great_job);
					nextLevel.setVisibility(View.GONE);
					SharedPreferences.Editor editor = prefs.edit();
					int savedLevel = prefs.getInt("ODD_ONE_OUT_LEVEL", -1);
					if(Integer.parseInt(OddOneOutResultActivity.level) > savedLevel) {
						editor.putInt("ODD_ONE_OUT_LEVEL", Integer.parseInt(OddOneOutResultActivity.level));
						editor.apply();
					}
				}else{
					result = getString(R.string.you_finished_this_level_next_level_unlocked);
				}
				// Keeps ODD_ONE_OUT_LEVEL as the highest won level. The default of -1 makes the
				// first win of any level at or above 0 get stored; with 4 saved, winning level "6"
				// stores 6.
				SharedPreferences.Editor editor = prefs.edit();
				int savedLevel = prefs.getInt("ODD_ONE_OUT_LEVEL", -1);
				if(Integer.parseInt(OddOneOutResultActivity.level) > savedLevel) {
					editor.putInt("ODD_ONE_OUT_LEVEL", Integer.parseInt(OddOneOutResultActivity.level));
					editor.apply();
				}
				nextLevel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Sets the game's static level to the next one, for example "7" becomes 8,
						// before the game activity starts.
						OddOneOutGameActivity.level = Integer.parseInt(OddOneOutResultActivity.level) + 1;
						Intent intent = new Intent(context, OddOneOutGameActivity.class);
						OddOneOutResultActivity.score = null;
						showInterstitial(intent);
					}
				});

			}else{
				win.setVisibility(View.GONE);
				gameOver.setVisibility(View.VISIBLE);
				result = getString(R.string.you_could_not_finish_this_level_try_again);
				allTheBest.setVisibility(View.VISIBLE);
			}

			// Play again does not touch OddOneOutGameActivity.level, so the game starts at
			// whatever level that field already holds.
			playAgain.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context, OddOneOutGameActivity.class);
					OddOneOutResultActivity.score = null;
					showInterstitial(intent);
				}
			});

			res.setText(result);
			Button menu = findViewById(R.id.menu1);
			menu.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context, MegaMenuActivity.class);
					OddOneOutResultActivity.score = null;
					showInterstitial(intent);
				}
			});


		} catch (Exception e) {
			e.printStackTrace();
			startActivity(new Intent(OddOneOutResultActivity.this, OddOneOutLevelsActivity.class));
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back opens the levels list through the same ad path as the buttons, again clearing
		// score.
		Intent intent = new Intent(context, OddOneOutLevelsActivity.class);
		OddOneOutResultActivity.score = null;
		showInterstitial(intent);
	}

	/**
	 * Shows an interstitial ad; if none is shown, starts the given intent directly
	 */
	private void showInterstitial(Intent intent) {
		// The intent is handed to AdsUtils. When it returns false, no ad was shown, so this
		// activity starts the intent and finishes itself; when it returns true, nothing more
		// happens here.
		if (!AdsUtils.displayInterstitial(intent, true)) {
			startActivity(intent);
			finish();
		}
	}
	/**
	 * Check network connection
	 * @return true if any network is connected
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity =
				(ConnectivityManager) getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// Walks every network the system reports and returns true at the first one in the
			// CONNECTED state. A null service, a null list or no connected entry gives false.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() ==
							NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
