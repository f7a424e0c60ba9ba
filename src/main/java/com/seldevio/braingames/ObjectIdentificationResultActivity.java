/*
 * Shows the result screen after an object identification round and routes the player onward. The
 * outcome arrives through static fields: the game activity sets score and its own level before
 * starting this screen. A score of "T" counts as a win: the level advances, is saved under
 * "memory_level" in "MyPrefs" and the next-level button opens the game again; any other score
 * shows game over with a play-again button. The next-level, play-again, menu and back actions all
 * navigate the same way, either directly or, when ads are on, from the interstitial's closed or
 * failed-show callback.
 */
package com.seldevio.braingames;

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

import com.unity3d.mediation.IInterstitialAdShowListener;
import com.unity3d.mediation.InterstitialAd;
import com.unity3d.mediation.errors.ShowError;

public class ObjectIdentificationResultActivity extends Activity {
    /**
     * Set from outside before this activity starts; onCreate reads it as "T" for a win, and the
     * next-level and back handlers reset it to null.
     */
    public static String score = "";
    /**
     * Copied from the game activity in onCreate, then raised by one on a non-final win so the
     * next-level click can hand it back.
     */
    public static int level;
    public static String scoreV;
    /**
     * Assigned inside the try in onCreate and used afterwards by the click handlers and by
     * onBackPressed as the context for intents and ads.
     */
    Context context;
    SharedPreferences sharedPreferences;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else so that the analytics event and the win logic below see the
        // level that was just played.
        level = ObjectIdentificationGameActivity.level;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_object_identification_result);
        Button pAgain = findViewById(R.id.pAgainMemory);
        imageView = findViewById(R.id.memory_circle_rotate);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        imageView.setAnimation(rotate);

        Typeface face = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        // Analytics failures are swallowed here so they cannot stop the result screen from being
        // built.
        try {
            AnalyticsTrackers.initialize(this);
            GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
            googleAnalyticHelper.trackEvent("Memoryesult", level + "", level + "");
        } catch (Exception e) {

        }
        try {
            Typeface facem = Typeface.createFromAsset(getAssets(), "font/MaterialDesignIcons.ttf");
            context = this;
            String internetT;
            TextView res = findViewById(R.id.resMemory);
            res.setTypeface(face);
            ImageView win = findViewById(R.id.winMemory);
            ImageView gameOver = findViewById(R.id.gameOverMemory);
            Button nextLevel = findViewById(R.id.nextLevelMemory);
            // The comparison ignores case, so "t" also wins; a null score makes equalsIgnoreCase
            // return false and falls through to game over.
            if ("T".equalsIgnoreCase(score)) {
                // Keeps the highest finished level: finishing level 3 after level 5 leaves the
                // value at 5.
                if (SettingsUtil.memoryPowerFinishedLevel < Integer.valueOf(level))
                    SettingsUtil.memoryPowerFinishedLevel = Integer.valueOf(level);
                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                pAgain.setVisibility(View.GONE);
                nextLevel.setVisibility(View.VISIBLE);
                // Level 15 is treated as the last one: the next-level button stays hidden and 15
                // is saved unchanged.
                if (level == 15) {
                    internetT = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("memory_level", level);
                    editor.apply();
                } else {
                    internetT = getString(R.string.you_finished_this_level_next_level_unlocked);
                    // For example, winning level 7 stores 8 as "memory_level" and later sends the
                    // game back to level 8.
                    level = level + 1;
                    sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("memory_level", level);
                    editor.apply();
                }
                // Built once here and captured by the listener below, so each click of this button
                // opens the same game activity.
                final Intent intent1 = new Intent(context, ObjectIdentificationGameActivity.class);
                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pushes the advanced level back into the game activity's static field
                        // before it starts, and clears the shared score.
                        ObjectIdentificationGameActivity.level = level;
                        score = null;
                        // With ads off the game starts at once; with ads on, navigation waits for
                        // the ad callbacks below.
                        if (SettingsUtil.displayAds) {
                            AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                                @Override
                                public void onInterstitialShowed(InterstitialAd interstitialAd) {

                                }

                                // When the ad cannot be shown, the player still moves on to the
                                // next level.
                                @Override
                                public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String errorMessage) {
                                    startActivity(intent1);
                                    finish();
                                }

                                @Override
                                public void onInterstitialClicked(InterstitialAd interstitialAd) {

                                }

                                // Navigation runs from the closed or failed callback, so the next
                                // screen starts once the ad is dismissed or cannot be shown.
                                @Override
                                public void onInterstitialClosed(InterstitialAd interstitialAd) {
                                    startActivity(intent1);
                                    finish();
                                }
                            }, context);
                        } else {
                            startActivity(intent1);
                            finish();
                        }

                    }
                });
            } else {
                // Loss path: only the play-again and menu buttons remain usable, and the stored
                // level is not touched.
                nextLevel.setVisibility(View.GONE);
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                TextView scoret = findViewById(R.id.score_memory);
                scoret.setTypeface(face);
                // The score view always shows zero on a loss.
                scoret.setText("0");
                internetT = getString(R.string.you_could_not_finish_this_level_try_again);
                pAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restarts the game activity without changing its level, so the same level
                        // is played again.
                        final Intent intent = new Intent(context, ObjectIdentificationGameActivity.class);
                        if (SettingsUtil.displayAds) {
                            AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                                @Override
                                public void onInterstitialShowed(InterstitialAd interstitialAd) {

                                }

                                // If the ad fails to show, the replay starts right away instead of
                                // waiting for a close.
                                @Override
                                public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String errorMessage) {
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onInterstitialClicked(InterstitialAd interstitialAd) {

                                }

                                // Restarting waits until the interstitial has been dismissed.
                                @Override
                                public void onInterstitialClosed(InterstitialAd interstitialAd) {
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
            }

            // Every path above assigns internetT, so the message is set whichever branch ran.
            res.setText(internetT);
            Button menu = findViewById(R.id.menuMemory);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is reached the same way after a win or a loss, using the same ad
                    // gating as the other buttons.
                    final Intent intent = new Intent(context, MegaMenuActivity.class);
                    if (SettingsUtil.displayAds) {
                        AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                            @Override
                            public void onInterstitialShowed(InterstitialAd interstitialAd) {

                            }

                            // A failed ad still takes the player to the menu.
                            @Override
                            public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String errorMessage) {
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onInterstitialClicked(InterstitialAd interstitialAd) {

                            }

                            // After the ad is closed, the menu opens and this screen finishes.
                            @Override
                            public void onInterstitialClosed(InterstitialAd interstitialAd) {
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
        } catch (Exception e) {
            // Any exception while wiring the views is only printed, so buttons not yet wired when
            // it was thrown stay without handlers.
            e.printStackTrace();
        }

    }

    /**
     * Back leads to the menu and clears the shared score, behind an interstitial when ads are on.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        final Intent intent = new Intent(this, MegaMenuActivity.class);
        score = null;
        // Uses the context field set in onCreate, not this, as the ad's context.
        if (SettingsUtil.displayAds) {
            AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                @Override
                public void onInterstitialShowed(InterstitialAd interstitialAd) {

                }

                // If the ad cannot be shown, the menu still opens.
                @Override
                public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String errorMessage) {
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onInterstitialClicked(InterstitialAd interstitialAd) {

                }

                // The menu opens once the ad is dismissed.
                @Override
                public void onInterstitialClosed(InterstitialAd interstitialAd) {
                    startActivity(intent);
                    finish();
                }
            }, context);
        } else {
            startActivity(intent);
            finish();
        }
    }
}
