/*
 * Shows the result of a speed-wheel round, reading the outcome from the static fields score and
 * level that must be set before this activity starts. A "T" result stores a fixed score of 1000 as
 * the level's best, raises the highest finished level both in SettingsUtil and in the "MyPrefs"
 * preferences, and offers the next level; any other result shows the game-over view. Every way out
 * (next level, play again, menu, back) clears score, then either opens the target screen at once
 * or, when ads are enabled, waits until an interstitial closes or fails to show. If score is null
 * on creation, it goes straight to the level list instead.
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

public class SpeedWheelResultActivity extends AppCompatActivity {
    LeaderBoardDetails lbd = null;
    String status;
    Context context;

    /**
     * Shared with callers through static access: score holds the result code, where "T" in any
     * case means the level was finished, and level holds the level number as a decimal string that
     * is parsed with Integer.valueOf and Integer.parseInt.
     */
    public static String score, level, scoreV;
    int totalScore;
    private TextView rank;
    Typeface typeface;
    ImageView circleRotate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is drawn without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_speed_wheel_result);

        final Button playAgain = findViewById(R.id.pAgain);

        circleRotate = findViewById(R.id.brain_circle_rotate1);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(rotate);

        rank = findViewById(R.id.rank_tv_result_screen);
        // Without a pending result, for example after an exit path has already cleared score, the
        // activity sends the user to the level list; the return keeps score.equalsIgnoreCase below
        // from running on null.
        if (score == null) {
            startActivity(new Intent(this, SpeedWheelLevelsActivity.class));
            finish();
            return;
        }
        // Any exception below, such as a non-numeric level, is only printed. The
        // screen then stays partly set up.
        try {
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);

            // Analytics errors are caught here, separately, so a failure in tracking cannot abort
            // the rest of the screen setup.
            try {
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper gaHelper = new GoogleAnalyticHelper();
                gaHelper.trackEvent("SpeedWheelResultActivity", "" + level, "" + level);

            } catch (Exception e) {
            }


            // Kept in a field because inside the anonymous listeners below "this" is the listener,
            // not the activity.
            context = this;

            Typeface tc = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            TextView tv = findViewById(R.id.res);
            tv.setTypeface(tc);
            TextView allTheBest = findViewById(R.id.allTheBest);
            allTheBest.setTypeface(tc);
            ImageView win = findViewById(R.id.win);
            ImageView gameOver = findViewById(R.id.gameOver);
            String res = "";
            if (score.equalsIgnoreCase("T")) {
                // The in-memory highest finished level only moves up: with a stored value of 5,
                // finishing level "3" leaves it at 5, while finishing level "7" sets it to 7.
                if (SettingsUtil.speedWheelFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.speedWheelFinishedLevel = Integer.valueOf(level);
                }
                status = score;
                getIntent();
                TextView tv2 = findViewById(R.id.score_memory);
                // The score is always 1000 on a win; this local shadows the totalScore field,
                // which stays unset.
                int totalScore = 1000;
                tv2.setText(totalScore + "");
                tv2.setTypeface(tc);

                SharedPreferences sp = getSharedPreferences(
                        "MyPrefs", MODE_PRIVATE);
                // The best score is kept per level under a key such as "SPEEDWHEEL_SCORE_7"; with
                // the default of 0 the first win stores 1000, and later wins never overwrite it
                // because 1000 is not greater than 1000.
                if (totalScore > sp.getInt("SPEEDWHEEL_SCORE_" + level, 0)) {
                    SharedPreferences.Editor e = sp.edit();
                    e.putInt("SPEEDWHEEL_SCORE_" + level, totalScore);
                    e.apply();
                }

                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);

                // Level 15 is treated as the last one: the next-level button is hidden and the
                // all-levels message is shown instead of the unlock message.
                if (Integer.parseInt(level) == 15) {
                    res = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    SharedPreferences.Editor e = sp.edit();
                    if (Integer.parseInt(level) > sp.getInt("SPEEDWHEEL_LEVEL", -1)) {
                        e.putInt("SPEEDWHEEL_LEVEL", Integer.parseInt(level));
                        e.apply();
                    }
                } else {
                    res = getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                // SPEEDWHEEL_LEVEL holds the highest finished level and defaults to -1, so the
                // first win on any level writes it; it is written only when the current level is
                // higher than the stored value.
                SharedPreferences.Editor e = sp.edit();
                if (Integer.parseInt(level) > sp.getInt("SPEEDWHEEL_LEVEL", -1)) {
                    e.putInt("SPEEDWHEEL_LEVEL", Integer.parseInt(level));
                    e.apply();
                }

                nextLevel.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // The game activity reads its level from this static field, so it is set
                        // to the next level before the game screen starts.
                        SpeedWheelGameActivity.level = Integer.parseInt(level) + 1;
                        final Intent in = new Intent(context,
                                SpeedWheelGameActivity.class);
                        // Clearing score before leaving makes a later relaunch of this screen
                        // without a new result fall back to the level list.
                        score = null;
                        // With ads enabled, navigation happens only in the closed or
                        // failed-to-show callbacks, so the next screen opens after the ad is gone;
                        // the shown and clicked callbacks do nothing. Without ads, the screen
                        // switches immediately.
                        if (SettingsUtil.displayAds) {
                            AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                                @Override
                                public void onInterstitialShowed(InterstitialAd interstitialAd) {
                                }
                                @Override
                                public void onInterstitialClosed(InterstitialAd interstitialAd) {
                                    startActivity(in);
                                    finish();
                                }
                                @Override
                                public void onInterstitialClicked(InterstitialAd interstitialAd) {
                                }
                                @Override
                                public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
                                    startActivity(in);
                                    finish();
                                }
                            },context);
                        } else {
                            startActivity(in);
                            finish();
                        }

                    }
                });
            } else {
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                res = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);

            }
            // Play again does not change SpeedWheelGameActivity.level, so the game opens with the
            // level that field already holds.
            playAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent in = new Intent(context, SpeedWheelGameActivity.class);
                    score = null;
                    if (SettingsUtil.displayAds) {
                        AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                            @Override
                            public void onInterstitialShowed(InterstitialAd interstitialAd) {
                            }
                            @Override
                            public void onInterstitialClosed(InterstitialAd interstitialAd) {
                                startActivity(in);
                                finish();
                            }
                            @Override
                            public void onInterstitialClicked(InterstitialAd interstitialAd) {
                            }
                            @Override
                            public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
                                startActivity(in);
                                finish();
                            }
                        },context);
                    } else {
                        startActivity(in);
                        finish();
                    }                }
            });
            // res was chosen by the branch above: final-level, next-level-unlocked or try-again
            // message.
            tv.setText(res);
            Button menu = findViewById(R.id.menu1);

            // The menu button goes to the level list using the same ad-then-navigate flow as the
            // other buttons.
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent in = new Intent(context, SpeedWheelLevelsActivity.class);
                    score = null;
                    if (SettingsUtil.displayAds) {
                        AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                            @Override
                            public void onInterstitialShowed(InterstitialAd interstitialAd) {
                            }
                            @Override
                            public void onInterstitialClosed(InterstitialAd interstitialAd) {
                                startActivity(in);
                                finish();
                            }
                            @Override
                            public void onInterstitialClicked(InterstitialAd interstitialAd) {
                            }
                            @Override
                            public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
                                startActivity(in);
                                finish();
                            }
                        },context);
                    } else {
                        startActivity(in);
                        finish();
                    }                }
            });

        } catch (Exception e) {
            // Only the stack trace is printed, so a non-numeric level leaves listeners that were
            // not yet attached unset.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The back press goes to MegaMenuActivity, not the level list, after clearing score and
        // running the same ad flow.
        super.onBackPressed();
        final Intent in = new Intent(context, MegaMenuActivity.class);
        score = null;
        if (SettingsUtil.displayAds) {
            AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                @Override
                public void onInterstitialShowed(InterstitialAd interstitialAd) {
                }
                @Override
                public void onInterstitialClosed(InterstitialAd interstitialAd) {
                    startActivity(in);
                    finish();
                }
                @Override
                public void onInterstitialClicked(InterstitialAd interstitialAd) {
                }
                @Override
                public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
                    startActivity(in);
                    finish();
                }
            },context);
        } else {
            startActivity(in);
            finish();
        }    }

    /**
     * Returns true as soon as any network reports CONNECTED; returns false when the connectivity
     * service or its network list is null, or when no network is connected.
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
