/*
 * Shows the outcome of a memory match level and sends the player on from there. The game sets the
 * static score ("T" for a win, anything else a loss) and the level string before starting this
 * activity. onCreate reads them, records progress on a win in SettingsUtil and SharedPreferences,
 * and wires the next, replay and menu buttons. Each button and the back press clear score, then
 * either show a loaded interstitial and navigate when it closes, or navigate at once.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.seldevio.braingames.util.LeaderBoardDetails;

public class MemoryMatchResultScreen extends AppCompatActivity {
    Context context;
    int totalScore;
    public static String scoreV;
    /**
     * Set statically by the game, set to null whenever the player leaves, and saved in
     * onSaveInstanceState together with level.
     */
    public static String score;
    public static String level;
    ImageView circleRotate;
    String status;
    LeaderBoardDetails lbd = null;
    Typeface typeface;
    private TextView rank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the process is recreated the statics start out null, so the values are restored
        // from the saved state. A non-null score is kept as it is.
        if (savedInstanceState != null && score == null) {
            score = savedInstanceState.getString("score");
            level = savedInstanceState.getString("level");
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_memory_match_result_screen);
        Button playVsPc = findViewById(R.id.pAgain);

        circleRotate = findViewById(R.id.brain_circle_rotate1);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(rotate);

        rank = findViewById(R.id.rank_tv_result_screen);
        // Any exception thrown while building the screen is printed, and the rest of the setup is
        // skipped.
        try {
            typeface = Typeface.createFromAsset(this.getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);


            // Ad and analytics failures are swallowed so the result still shows.
            try {
                AdMobUtility.displayNativeAd((NativeExpressAdView) findViewById(R.id.natvieAdView),
                        getApplicationContext());
                AnalyticsTrackers.initialize(this);


                GoogleAnalyticHelper mAnalyticsHelper = new GoogleAnalyticHelper();
                mAnalyticsHelper.trackEvent("MemoryMatchResultScreen", level + "",
                        level + ""
                );


            } catch (Exception ex) {
            }


            context = this;
            Button next;

            Typeface f = Typeface.createFromAsset(this.getAssets(), "font/alien.ttf");

            TextView res = findViewById(R.id.res);
            res.setTypeface(f);

            TextView allTheBest = findViewById(R.id.allTheBest);
            allTheBest.setTypeface(f);

            ImageView win = findViewById(R.id.win);
            ImageView gameOver = findViewById(R.id.gameOver);
            String s = "";
            // Only "T" counts as a win, ignoring case. The game writes "F" both for a timeout and
            // for running out of mismatches.
            if (score.equalsIgnoreCase("T")) {

                // The finished level in SettingsUtil only ever moves upward.
                if (SettingsUtil.memoryMatchFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.memoryMatchFinishedLevel = Integer.valueOf(level);
                }
                status = score;
                getIntent();
                TextView tv = findViewById(R.id.score_memory);
                tv.setText("" + 1000);
                tv.setTypeface(f);


                SharedPreferences sharedPreferences = this.getSharedPreferences("MyPrefs",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // The score is a fixed 1000 per level. It is stored under a per-level key only if
                // higher than the saved value, so after the first win on a level the stored value
                // stays 1000.
                int prevValue = sharedPreferences.getInt("MEMORY_MATCH_SCORE_" + level, 0);
                int currentValue = 1000;
                if (currentValue > prevValue) {
                    editor.putInt("MEMORY_MATCH_SCORE_" + level, currentValue);
                    editor.apply();
                }
                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                next = findViewById(R.id.nextLevel);
                next.setVisibility(View.VISIBLE);
                // Level 15 is the last, so the next button is hidden and a completion message is
                // shown instead.
                if (Integer.parseInt(level) == 15) {
                    s = getString(R.string.you_finished_all_levels_great_job);

                    editor = sharedPreferences.edit();
                    if (Integer.parseInt(level) > sharedPreferences.getInt("MEMORY_MATCH_LEVEL",
                            -1)) {
                        editor.putInt("MEMORY_MATCH_LEVEL", Integer.parseInt(level));
                        editor.apply();
                    }
                    next.setVisibility(View.GONE);
                } else {
                    s = getString(R.string.you_finished_this_level_next_level_unlocked);
                }
                editor = sharedPreferences.edit();
                // MEMORY_MATCH_LEVEL keeps the highest level won and reads -1 when unset. Winning
                // a lower level later leaves it unchanged.
                if (Integer.parseInt(level) > sharedPreferences.getInt("MEMORY_MATCH_LEVEL", -1)) {
                    editor.putInt("MEMORY_MATCH_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }

                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Advances the static game level, which the new game reads in onCreate.
                        // For example, winning level 3 starts level 4.
                        MemoryMatchGameActivity.level = Integer.parseInt(level) + 1;
                        final Intent i = new Intent(context, MemoryMatchGameActivity.class);
                        score = null;

                        // A loaded interstitial is shown first, and navigation waits for its
                        // onAdClosed. Otherwise the game opens immediately.
                        if (SettingsUtil.displayAds &&
                                AdMobUtility.mInterstitialAd != null &&
                                AdMobUtility.mInterstitialAd.isLoaded()) {
                            AdMobUtility.displayFullScreenAd();

                            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    startActivity(i);
                                    finish();
                                }
                            });

                        } else {
                            startActivity(i);
                            finish();
                        }

                    }
                });
            } else {

                // On a loss, the game-over image and the encouragement text are shown, and the
                // next button is left as the layout defines it.
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                s = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }


            // Replay leaves MemoryMatchGameActivity.level unchanged, so the same level starts
            // again.
            playVsPc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent i = new Intent(context, MemoryMatchGameActivity.class);
                    score = null;

                    if (SettingsUtil.displayAds &&
                            AdMobUtility.mInterstitialAd != null &&
                            AdMobUtility.mInterstitialAd.isLoaded()) {
                        AdMobUtility.displayFullScreenAd();

                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                startActivity(i);
                                finish();
                            }
                        });

                    } else {
                        startActivity(i);
                        finish();
                    }

                }
            });
            res.setText(s);


            // The menu button opens MegaMenuActivity, using the same ad-then-navigate pattern.
            Button menu = findViewById(R.id.menu1);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent i = new Intent(context, MegaMenuActivity.class);
                    score = null;

                    if (SettingsUtil.displayAds &&
                            AdMobUtility.mInterstitialAd != null &&
                            AdMobUtility.mInterstitialAd.isLoaded()) {
                        AdMobUtility.displayFullScreenAd();

                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                startActivity(i);
                                finish();
                            }
                        });

                    } else {
                        startActivity(i);
                        finish();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("score", score);
        outState.putString("level", level);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Back leads to the level list. Unlike the buttons, this path does not check
        // SettingsUtil.displayAds before showing a loaded interstitial.
        final Intent i = new Intent(context, MemoryMatchLevelsActivity.class);
        score = null;

        if (AdMobUtility.mInterstitialAd != null &&
                AdMobUtility.mInterstitialAd.isLoaded()) {
            AdMobUtility.displayFullScreenAd();

            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(i);
                    finish();
                }
            });

        } else {
            startActivity(i);
            finish();
        }


    }

    /**
     * Returns true as soon as any network reports CONNECTED. Returns false when the service or its
     * list is null, or when no network is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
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
