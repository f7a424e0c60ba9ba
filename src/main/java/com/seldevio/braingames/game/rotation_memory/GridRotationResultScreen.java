/*
 * Shows the outcome of a rotation-memory round from the static score set by
 * GridRotationGameActivity: "T" in any letter case is a win, and anything else, including null, is
 * a loss. A win records the level in SettingsUtil and in the "MyPrefs" preferences, along with a
 * fixed per-level score of 1000 and the highest level cleared. It also offers a next-level button
 * that advances the game's static level. Every exit from the screen clears score and goes through
 * showInterstitial, which starts the next activity itself only when no interstitial is shown.
 */
package com.seldevio.braingames.game.rotation_memory;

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

public class GridRotationResultScreen extends AppCompatActivity {

	Context context;
	ImageView circleRotate;

	LeaderBoardDetails lbd = null;

	String status;
	int totalScore;

	private TextView rank;
	/**
	 * Set by GridRotationGameActivity before it launches this screen, and cleared here before
	 * leaving.
	 */
	public static String score;
	public static String scoreV;

	Typeface typeface;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_grid_rotation_result);

		LinearLayout linearLayout = findViewById(R.id.max_ad_view);
		AdsUtils.addBanner(linearLayout, getApplicationContext());

		Button pAgain = findViewById(R.id.pAgain);

		circleRotate = findViewById(R.id.brain_circle_rotate1);
		Animation an = AnimationUtils.loadAnimation(GridRotationResultScreen.this, R.anim.rotate);
		circleRotate.setAnimation(an);


		rank = findViewById(R.id.rank_tv_result_screen);
		// Any exception below is printed and stops the rest of setup, so later buttons can be left
		// without listeners.
		try {
			typeface = Typeface.createFromAsset(getAssets(),
					"font/alien.ttf");

			rank.setTypeface(typeface);

			rank.setVisibility(View.INVISIBLE);

			// Analytics failures are swallowed so they cannot abort the screen setup.
			try {
				AnalyticsTrackers.initialize(this);
				GoogleAnalyticHelper analyticHelper = new GoogleAnalyticHelper();
				analyticHelper.trackEvent("GridRotationResultScreen", GridRotationGameActivity.level + "", GridRotationGameActivity.level + "");
			} catch (Exception ex) {
			}

			context = this;

			Typeface tf2 = Typeface.createFromAsset(getAssets(),
					"font/alien.ttf");

			TextView res = findViewById(R.id.res);
			res.setTypeface(tf2);


			TextView allTheBest = findViewById(R.id.allTheBest);
			allTheBest.setTypeface(tf2);

			ImageView win = findViewById(R.id.win);

			ImageView gameOver = findViewById(R.id.gameOver);

			String str;
			if ("T".equalsIgnoreCase(score)) {

				// Raises, and never lowers, the finished level held in SettingsUtil.
				if (SettingsUtil.gridRotationFinishedLevel < GridRotationGameActivity.level) {
					SettingsUtil.gridRotationFinishedLevel = GridRotationGameActivity.level;
				}

				status = score;
				Intent intent = getIntent();
				TextView scoreTV = findViewById(R.id.score_memory);
				scoreTV.setText("" + 1000);
				scoreTV.setTypeface(tf2);

				SharedPreferences sp = getSharedPreferences("MyPrefs",
						Context.MODE_PRIVATE);

				// Best score for this level, 0 when absent; the fixed 1000 is stored only when it
				// is higher.
				int currentLevelScore = sp.getInt("GRID_ROTATION_SCORE_" + GridRotationGameActivity.level, 0);

				if (1000 > currentLevelScore) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("GRID_ROTATION_SCORE_" + GridRotationGameActivity.level, 1000);

					editor.apply();
				}

				win.setVisibility(View.VISIBLE);
				gameOver.setVisibility(View.GONE);

				Button nextLevel = findViewById(R.id.nextLevel);
				nextLevel.setVisibility(View.VISIBLE);
				// Level 20 is the last entry in the game's level table, so no next level is
				// offered.
				if (GridRotationGameActivity.level == 20) {
					str = getString(R.string.you_finished_all_levels_great_job);
					nextLevel.setVisibility(View.GONE);

					SharedPreferences.Editor editor = sp.edit();
					if (GridRotationGameActivity.level > sp.getInt("GRID_ROTATION_LEVEL", -1)) {
						editor.putInt("GRID_ROTATION_LEVEL", GridRotationGameActivity.level);
						editor.apply();
					}
				} else {
					str = getString(R.string.you_finished_this_level_next_level_unlocked);
				}

				SharedPreferences.Editor editor = sp.edit();
				// Highest level cleared, -1 when none is stored; it is only ever raised.
				if (GridRotationGameActivity.level > sp.getInt("GRID_ROTATION_LEVEL", -1)) {
					editor.putInt("GRID_ROTATION_LEVEL", GridRotationGameActivity.level);
					editor.apply();
				}

				nextLevel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// Advances the static level that the relaunched game reads in startGame;
						// score is cleared so it does not stay set.
						GridRotationGameActivity.level++;
						Intent intent = new Intent(context,
								GridRotationGameActivity.class);

						score = null;

						showInterstitial(intent);

					}
				});
			} else {

				win.setVisibility(View.GONE);
				gameOver.setVisibility(View.VISIBLE);
				str = getString(R.string.you_could_not_finish_this_level_try_again);

				allTheBest.setVisibility(View.VISIBLE);

			}

			/** Retry Button event handler. */
			pAgain.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Relaunches the game at the same static level.
					Intent intent = new Intent(context,
							GridRotationGameActivity.class);
					score = null;

					showInterstitial(intent);

				}
			});

			res.setText(str);

			Button backToLevel = findViewById(R.id.menu1);

			backToLevel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent intent = new Intent(context, MegaMenuActivity.class);
					score = null;

					showInterstitial(intent);

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen, and the levels screen is then opened through
		// showInterstitial.
		super.onBackPressed();

		Intent intent = new Intent(context, GridRotationLevelsActivity.class);
		score = null;

		showInterstitial(intent);
	}


	private void showInterstitial(Intent intent) {

		// AdsUtils decides whether an interstitial is shown; a false return means this screen
		// navigates and finishes directly.
		boolean displayed = AdsUtils.displayInterstitial(intent, true);
		if (!displayed) {
			startActivity(intent);
			finish();
		}
	}

	/**
	 * True when any network reported by getAllNetworkInfo is CONNECTED; false when the service or
	 * the array is null, or when none is connected.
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
