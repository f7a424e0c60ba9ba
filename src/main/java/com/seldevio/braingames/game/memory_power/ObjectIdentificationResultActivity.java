/*
 * Shows the outcome of an object-identification round and routes the player onward. onCreate
 * copies the level from ObjectIdentificationGameActivity's static field and reads the static
 * score: "T" in any letter case is a win, and anything else, including null, is a loss. A win
 * raises SettingsUtil.memoryPowerFinishedLevel, saves the level to unlock under "memory_level" in
 * the "MyPrefs" preferences and offers Next Level; a loss offers Play Again. Every exit, Back
 * included, goes through showInterstitial, and both Back and Next Level clear the static score
 * before leaving.
 */
package com.seldevio.braingames.game.memory_power;

import com.seldevio.braingames.ObjectIdentificationGameActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevio.braingames.AnalyticsTrackers;
import com.seldevio.braingames.GoogleAnalyticHelper;
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;

public class ObjectIdentificationResultActivity extends Activity {
    /**
     * Copied from ObjectIdentificationGameActivity.level in onCreate; after a win below level 15
     * it is advanced by one, so Next Level hands the following level back to the game.
     */
    public static int level;
    /**
     * Outcome flag read in onCreate. Once cleared to null, a later onCreate takes the loss branch,
     * because "T".equalsIgnoreCase(null) is false.
     */
    public static String score = "";
    public static String scoreV;
    SharedPreferences sharedPreferences;
    Context context;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        level = ObjectIdentificationGameActivity.level;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_object_identification_result);
        AdsUtils.addBanner(findViewById(R.id.max_ad_view), getApplicationContext());
        Button pAgain = findViewById(R.id.pAgainMemory);
        imageView = findViewById(R.id.memory_circle_rotate);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        imageView.setAnimation(animation);
        Typeface myFont = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        // Analytics failures are swallowed so that tracking cannot stop the result screen from
        // being built.
        try {
            AnalyticsTrackers.initialize(this);
            new GoogleAnalyticHelper().trackEvent("Memoryesult", "" + level, "" + level);
        } catch (Exception e) {
        }
        try {
            Typeface myFont2 = Typeface.createFromAsset(getAssets(), "font/MaterialDesignIcons.ttf");
            // Captured for the click listeners below, where this would refer to the anonymous
            // listener rather than the activity.
            context = this;
            TextView resultView = findViewById(R.id.resMemory);
            resultView.setTypeface(myFont);
            ImageView win = findViewById(R.id.winMemory);
            ImageView gameOver = findViewById(R.id.gameOverMemory);
            Button nextLevel = findViewById(R.id.nextLevelMemory);
            String resValue = "";
            if ("T".equalsIgnoreCase(score)) {

                // Keeps the highest finished level, so finishing level 3 after level 5 leaves 5 in
                // place.
                if (SettingsUtil.memoryPowerFinishedLevel < level) {
                    SettingsUtil.memoryPowerFinishedLevel = level;
                }

                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                pAgain.setVisibility(View.GONE);
                nextLevel.setVisibility(View.VISIBLE);
                // Level 15 is the last level: the Next button is hidden and 15 itself is stored.
                // Below 15 the stored value is the next level, so winning level 7 sets level to 8
                // and stores 8.
                if (level == 15) {
                    resValue = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("memory_level", level);
                    editor.apply();
                } else {
                    resValue = getString(R.string.you_finished_this_level_next_level_unlocked);
                    // The increment comes before the preference write and before the Next listener
                    // reads level, so both of them see the unlocked level.
                    level++;
                    sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("memory_level", level);
                    editor.apply();
                }
                // Pushes the already incremented level into the game activity's static field
                // before restarting it; at level 15 this listener sits on a hidden button.
                nextLevel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        ObjectIdentificationGameActivity.level = level;
                        score = null;
                        Intent intent = new Intent(context, ObjectIdentificationGameActivity.class);
                        showInterstitial(intent);
                    }
                });
            } else {
                nextLevel.setVisibility(View.GONE);
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                TextView scoreView = findViewById(R.id.score_memory);
                scoreView.setTypeface(myFont);
                scoreView.setText("0");
                resValue = getString(R.string.you_could_not_finish_this_level_try_again);
                // This listener changes neither ObjectIdentificationGameActivity.level nor the
                // static score, so the game is reopened at whatever level it already holds.
                pAgain.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, ObjectIdentificationGameActivity.class);
                        showInterstitial(intent);

                    }
                });
            }
            resultView.setText(resValue);
            Button menu = findViewById(R.id.menuMemory);
            menu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, MegaMenuActivity.class);
                    showInterstitial(intent);
                }
            });
        } catch (Exception e) {
            // Any failure while wiring the views is only printed, which can leave the screen
            // partly set up.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, and the menu is then opened through the same interstitial path the
        // buttons use.
        super.onBackPressed();
        Intent intent = new Intent(this, MegaMenuActivity.class);
        score = null;
        showInterstitial(intent);
    }

    /**
     * Asks AdsUtils to show an interstitial for the target intent. Only when it reports that
     * nothing was shown does this method start the intent itself and finish this screen.
     */
    private void showInterstitial(Intent intent) {
        boolean displayed = AdsUtils.displayInterstitial(intent, true);
        if (!displayed) {
            startActivity(intent);
            finish();
        }
    }
}
