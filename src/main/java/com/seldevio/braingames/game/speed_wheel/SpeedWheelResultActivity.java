/*
 * Shows the outcome of a speed wheel level, read from the static fields score and level, which
 * must be set before this screen opens. When score is "T" in any case, it records the win: it
 * raises SettingsUtil.speedWheelFinishedLevel, stores a best score of 1000 for the level and
 * raises the highest won level in the "MyPrefs" preferences. Any other score shows the game-over
 * view. Every button and the back key clear score and leave through showInterstitial.
 */
package com.seldevio.braingames.game.speed_wheel;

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

public class SpeedWheelResultActivity extends AppCompatActivity {

    private TextView rank;
    int totalScore;
    String status;
    Context context;
    Typeface typeface;
    LeaderBoardDetails lbd = null;

    /**
     * Cleared to null before every navigation away, so each result screen needs a fresh score. A
     * null score shows the game-over view.
     */
    public static String score = null;
    public static String scoreV = null;
    /**
     * Level number as text; the win path parses it as an integer, so it must hold digits there.
     */
    public static String level;
    ImageView circleRotate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen is requested before setContentView so the layout is drawn without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_speed_wheel_result);

        //adding banner
        LinearLayout max_ad_banner = findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(max_ad_banner,getApplicationContext());

        Button pAgain = findViewById(R.id.pAgain);
        circleRotate = findViewById(R.id.brain_circle_rotate1);

        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(rotate);
        rank = findViewById(R.id.rank_tv_result_screen);
        try {
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            // The rank label gets the font but stays hidden on both the win and game-over paths.
            rank.setVisibility(View.INVISIBLE);
            // Analytics runs in its own try so that a tracking failure is swallowed and the result
            // screen still builds.
            try {
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
                // The level goes in as both action and label; string concatenation turns a null
                // level into "null" rather than throwing.
                googleAnalyticHelper.trackEvent("SpeedWheelResultActivity", "" + level, "" + level);
            } catch (Exception e) {
            }

            // Kept for the click listeners and onBackPressed, which build their intents from it.
            context = this;
            Typeface tf = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            TextView res = findViewById(R.id.res);
            res.setTypeface(tf);
            TextView allTheBest = findViewById(R.id.allTheBest);
            allTheBest.setTypeface(tf);
            ImageView win = findViewById(R.id.win);
            ImageView gameover = findViewById(R.id.gameOver);
            String msg = "";
            // Calling equalsIgnoreCase on the literal makes a null score fall to the game-over
            // branch instead of throwing.
            if ("T".equalsIgnoreCase(score)) {
                // The finished level only moves upward: if it already holds 7 and level is "3", it
                // stays 7.
                if (SettingsUtil.speedWheelFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.speedWheelFinishedLevel = Integer.valueOf(level);
                }
                status = score;
                getIntent();
                TextView scoreBox = findViewById(R.id.score_memory);
                scoreBox.setText(1000 + "");
                scoreBox.setTypeface(tf);

                SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                // The best score is kept per level under a key such as "SPEEDWHEEL_SCORE_4"; with
                // default 0, the first win writes 1000 and later wins write nothing.
                if (1000 > prefs.getInt("SPEEDWHEEL_SCORE_" + level, 0)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("SPEEDWHEEL_SCORE_" + level, 1000);
                    editor.apply();
                }

                win.setVisibility(View.VISIBLE);
                gameover.setVisibility(View.GONE);
                Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);
                // Level 15 is treated as the last one, so the next-level button is hidden and the
                // final message is shown.
                if (Integer.parseInt(level) == 15) {
                    msg = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = prefs.edit();
                    if (Integer.parseInt(level) > prefs.getInt("SPEEDWHEEL_LEVEL", -1)) {
                        editor.putInt("SPEEDWHEEL_LEVEL", Integer.parseInt(level));
                        editor.apply();
                    }
                } else {
                    msg = getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                SharedPreferences.Editor editor = prefs.edit();
                // SPEEDWHEEL_LEVEL holds the highest won level; its default of -1 means a first
                // win at level 1 stores 1.
                if (Integer.parseInt(level) > prefs.getInt("SPEEDWHEEL_LEVEL", -1)) {
                    editor.putInt("SPEEDWHEEL_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }

                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Sets the game's static level before starting it, so level "4" launches
                        // level 5.
                        SpeedWheelGameActivity.level = Integer.parseInt(level) + 1;
                        Intent intent = new Intent(context, SpeedWheelGameActivity.class);
                        score = null;
                        showInterstitial(intent);
                    }
                });
            } else {
                // On a loss only the retry and menu buttons lead on; the next-level button keeps
                // its layout visibility.
                win.setVisibility(View.GONE);
                gameover.setVisibility(View.VISIBLE);
                msg = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }
            // Retry starts the game without touching SpeedWheelGameActivity.level, so it replays
            // whatever level the game last held.
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SpeedWheelGameActivity.class);
                    score = null;
                    showInterstitial(intent);
                }
            });
            res.setText(msg);
            Button menu1 = findViewById(R.id.menu1);
            menu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SpeedWheelLevelsActivity.class);
                    score = null;
                    showInterstitial(intent);
                }
            });
        } catch (Exception e) {
            // Any failure in the setup, including a level that fails to parse, is only logged; the
            // screen keeps whatever views and listeners were set before it.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the main menu is opened through the same interstitial
        // path, with score cleared first.
        Intent intent = new Intent(context, MegaMenuActivity.class);
        score = null;
        showInterstitial(intent);
    }

    private void showInterstitial(Intent intent) {

        // When the ad helper returns true, this method neither starts the intent nor finishes;
        // when it returns false, the target starts and this screen finishes so it is not returned
        // to.
        if (!AdsUtils.displayInterstitial(intent, true)) {
            startActivity(intent);
            finish();
        }

    }
    /**
     * Returns true at the first network in the CONNECTED state, and false when the service or its
     * network list is null.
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
