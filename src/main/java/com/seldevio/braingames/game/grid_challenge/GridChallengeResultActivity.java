/*
 * Shows the outcome of a grid challenge round, read from the static score and level fields that
 * the game screen sets before opening it. A win (score "T", matched case-insensitively) records
 * the level as finished in SettingsUtil and in the MyPrefs preferences and offers the next level.
 * Any other score shows the game-over view. Every exit clears score and goes through
 * showInterstitial, so reopening without a fresh result hits the null guard and leads to the level
 * list.
 */
package com.seldevio.braingames.game.grid_challenge;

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

public class GridChallengeResultActivity extends AppCompatActivity {

    ImageView circleRotate;
    /**
     * Set by the game screen: "T" for a win, "F" for a loss, and reset to null when leaving this
     * screen.
     */
    public static String score;
    public static String scoreV;
    /**
     * Level number as decimal text; it is parsed with Integer.valueOf and parseInt, so non-numeric
     * text throws and is caught by the outer try.
     */
    public static String level;
    String status;
    Context context;
    private TextView rank;
    Typeface typeface;
    int totalScore;
    LeaderBoardDetails lbd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without both static values there is no result to show, for example once score has been
        // cleared, so the level list opens instead.
        if (score == null || level == null) {
            startActivity(new Intent(this, GridChallengeLevelsActivity.class));
            finish();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_grid_challenge_result);

        LinearLayout banner = findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(banner,getApplicationContext());

        Button pAgain = findViewById(R.id.pAgain);
        circleRotate = findViewById(R.id.brain_circle_rotate1);
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(rotateAnimation);
        rank = findViewById(R.id.rank_tv_result_screen);
        // Any exception while building the screen is printed, and the layout stays as far as it
        // got.
        try {
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);
            // Analytics failures are swallowed so they cannot stop the result from showing.
            try {

                AnalyticsTrackers.initialize(GridChallengeResultActivity.this);
                GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
                googleAnalyticHelper.trackEvent("GridChallengeResultActivity",
                        "" + level ,"" + level);
            } catch (Exception e) {
            }
            context = this;
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            TextView res = findViewById(R.id.res);
            res.setTypeface(typeface);
            TextView allTheBest = findViewById(R.id.allTheBest);
            allTheBest.setTypeface(typeface);
            ImageView win = findViewById(R.id.win);
            ImageView gameOver = findViewById(R.id.gameOver);
            String resultText;
            if (score.equalsIgnoreCase("T")) {
                status = score;
                // Keeps the highest finished level: finishing level 3 after level 5 leaves 5.
                if (SettingsUtil.gridChallengeFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.gridChallengeFinishedLevel = Integer.valueOf(level);
                }
                Intent i = getIntent();
                TextView scoreText = findViewById(R.id.score_memory);
                scoreText.setText(1000 + "");
                scoreText.setTypeface(typeface);

                SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                // The per-level best is a fixed 1000 and is written only while the stored value is
                // lower; the default 0 makes the first win store it.
                if(1000 > prefs.getInt("GRID_CHALLENGE_SCORE_" + level , 0)) {
                    SharedPreferences.Editor scoreEdit = prefs.edit();
                    scoreEdit.putInt("GRID_CHALLENGE_SCORE_" + level, 1000);
                    scoreEdit.apply();
                }

                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);


                // Level 20 is the last, so the next-level button is hidden and the all-finished
                // message replaces the unlock message.
                if (Integer.parseInt(level) == 20) {
                    resultText = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = prefs.edit();
                    if (Integer.parseInt(level) > prefs.getInt("GRID_CHALLENGE_LEVEL", -1)) {
                        editor.putInt("GRID_CHALLENGE_LEVEL", Integer.parseInt(level));
                        editor.apply();
                    }

                } else {
                    resultText = getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                SharedPreferences.Editor editor = prefs.edit();
                // GRID_CHALLENGE_LEVEL only grows; the default -1 lets any first win be stored.
                if (Integer.parseInt(level) > prefs.getInt("GRID_CHALLENGE_LEVEL", -1)) {
                    editor.putInt("GRID_CHALLENGE_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }
                nextLevel.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // Sets the static level before the game screen starts; play again leaves
                        // it unchanged and so replays the same level.
                        GridChallengeGameActivity.levels = Integer.parseInt(level) + 1;
                        Intent nextLevel = new Intent(context, GridChallengeGameActivity.class);
                        score = null;
                        showInterstitial(nextLevel);

                    }
                });

            } else {
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                allTheBest.setVisibility(View.VISIBLE);
                resultText = getString(R.string.you_could_not_finish_this_level_try_again);
            }
            pAgain.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    Intent pAgain = new Intent(context, GridChallengeGameActivity.class);
                    score = null;
                    showInterstitial(pAgain);
                }
            });

            res.setText(resultText);

            Button menu1 = findViewById(R.id.menu1);
            menu1.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    Intent levelmenu = new Intent(GridChallengeResultActivity.this, MegaMenuActivity.class);
                    score = null;
                    showInterstitial(levelmenu);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // score is cleared so this screen cannot reappear later with the old result.
        Intent inte = new Intent(context, GridChallengeLevelsActivity.class);
        score = null;
        showInterstitial(inte);
    }

    /**
     * When displayInterstitial returns false, the target activity is started here and this screen
     * closes.
     */
    private void showInterstitial(Intent intentForActivityLaunch) {
        boolean isDisplay = AdsUtils.displayInterstitial(intentForActivityLaunch,true);

        if (!isDisplay) {
            startActivity(intentForActivityLaunch);
            finish();
        }
    }

    /**
     * True as soon as any reported network is CONNECTED; false when the manager or its list is
     * null or none is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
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
