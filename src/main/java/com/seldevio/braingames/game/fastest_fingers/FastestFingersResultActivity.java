/*
 * Shows the result of a Fastest Fingers level and routes the player onward. The outcome comes from
 * the static `score` and `level` strings, with `score` of "T" meaning the level was won, and those
 * two values are also saved and restored through the instance-state bundle. On a win it raises the
 * in-memory finished level and keeps the best per-level score and the highest finished level in
 * the "MyPrefs" preferences. Each navigation button clears `score` and then goes through
 * `showInterstitial`, which starts the next screen itself only when no interstitial is displayed.
 */
package com.seldevio.braingames.game.fastest_fingers;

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

import com.seldevio.braingames.AnalyticsTrackers;
import com.seldevio.braingames.GoogleAnalyticHelper;
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;
import com.seldevio.braingames.util.LeaderBoardDetails;

public class FastestFingersResultActivity extends AppCompatActivity {
    Context context;
    int totalScore;
    String status;
    /**
     * Static, so the values outlive this activity; `level` must hold a decimal level number
     * because it is parsed with `Integer.valueOf`/`parseInt` below.
     */
    public static String score, level, scoreV;
    Typeface typeface;
    private TextView rank;
    LeaderBoardDetails lbd=null;
    ImageView circleRotate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores from the bundle only when the static `score` is empty, so values already set in
        // the static fields take priority over saved state.
        if (score == null && savedInstanceState != null) {
            score = savedInstanceState.getString("score");
            level = savedInstanceState.getString("level");
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fastest_fingers_result);
        AdsUtils.addBanner(findViewById(R.id.max_ad_view), this.getApplicationContext());
        Button btnPlayAgain = findViewById(R.id.pAgain);
        circleRotate = findViewById(R.id.brain_circle_rotate1);
        Animation animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(animRotate);
        rank = findViewById(R.id.rank_tv_result_screen);
        // Any exception in the setup below, such as a null `score` or a non-numeric `level`, is
        // printed and stops the remaining setup, so later views and button listeners are not
        // configured.
        try {
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);
            try {
                // Tracking failures are swallowed so they never block the result screen.
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper googleAnalytic = new GoogleAnalyticHelper();
                googleAnalytic.trackEvent("FastesFingersResultActivity", level + "", level + "");
            } catch (Exception e) {
            }//Ignore

            context = this;
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            TextView text = findViewById(R.id.res);
            text.setTypeface(typeFace);
            TextView allTheBest = findViewById(R.id.allTheBest);
            allTheBest.setTypeface(typeFace);
            ImageView win = findViewById(R.id.win);
            ImageView gameOver = findViewById(R.id.gameOver);
            String msgToShow = "";
            // Case-insensitive, so both "T" and "t" count as a win; any other non-null value takes
            // the failure branch.
            if (score.equalsIgnoreCase("T")) {
                // Only raises the finished level, so replaying an earlier level never lowers it.
                if (SettingsUtil.fastestFingersFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.fastestFingersFinishedLevel = Integer.valueOf(level);
                }

                status = score;
                Intent intent = getIntent();
                // A win always scores a fixed 1000 points, so the stored best for a level changes
                // only from its default of 0 to 1000 on the first win.
                int levelScore = 1000;
                TextView scoreTxt = findViewById(R.id.score_memory);
                scoreTxt.setText(levelScore + "");
                scoreTxt.setTypeface(typeFace);
                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                // Best scores are kept per level under keys such as "FASTEST_FINGERS_SCORE_7" for
                // level 7.
                int currentLevelScore = sharedPreferences.getInt("FASTEST_FINGERS_SCORE_" + level, 0);
                if (levelScore > currentLevelScore) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("FASTEST_FINGERS_SCORE_" + level, levelScore);
                    editor.apply();
                }
                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                Button levelUp = findViewById(R.id.nextLevel);
                levelUp.setVisibility(View.VISIBLE);
                // Level 20 is treated as the final level: the next-level button is hidden and the
                // all-levels message is shown.
                if (Integer.parseInt(level) == 20) {
                    msgToShow = getString(R.string.you_finished_all_levels_great_job);
                    levelUp.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The stored highest level defaults to -1, so the first win on any level is
                    // always written.
                    if (Integer.parseInt(level) > sharedPreferences.getInt("FASTEST_FINGERS_LEVEL", -1)) {
                        editor.putInt("FASTEST_FINGERS_LEVEL", Integer.parseInt(level));
                        editor.apply();
                    }
                } else {
                    msgToShow = getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Runs for every win; after the level-20 block has already written 20, this check
                // is false and nothing is written again.
                if (Integer.parseInt(level) > sharedPreferences.getInt("FASTEST_FINGERS_LEVEL", -1)) {
                    editor.putInt("FASTEST_FINGERS_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }

                levelUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The next game reads its level from this static field, so it must be set
                        // before the intent is started.
                        FastestFingersGameActivity.level = Integer.parseInt(level) + 1;
                        Intent intent = new Intent(context, FastestFingersGameActivity.class);
                        // Clearing `score` makes a later `onCreate` with saved state read the
                        // outcome from the bundle instead of a leftover static value.
                        score = null;
                        showInterstitial(intent);
                    }
                });

            } else {
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                msgToShow = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }

            btnPlayAgain.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, FastestFingersGameActivity.class);
                    score = null;
                    showInterstitial(intent);
                }
            });
            text.setText(msgToShow);
            Button btnMenu = findViewById(R.id.menu1);
            btnMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, FastestFingersLevelsActivity.class);
                    score = null;
                    showInterstitial(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the static values so a recreated activity can restore them when `score` is null.
        outState.putString("score", score);
        outState.putString("level", level);
    }

    public void onBackPressed() {
        // The superclass call runs first, and the menu is then started through the interstitial
        // path.
        super.onBackPressed();
        Intent intent = new Intent(context, MegaMenuActivity.class);
        score = null;
        showInterstitial(intent);
    }

    private void showInterstitial(Intent intent) {
        // When `displayInterstitial` returns true, this method neither starts `intent` nor
        // finishes the activity.
        if (!AdsUtils.displayInterstitial(intent, true)) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when the service or the
     * network list is null or none is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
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
