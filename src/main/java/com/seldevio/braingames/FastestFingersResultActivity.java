/*
 * Shows the outcome of a level, read from static fields that the game screen sets before starting
 * it. On a win it raises the in-memory finished level and saves a fixed score of 1000 and the
 * highest finished level to the MyPrefs preferences. It then offers the next level unless level 20
 * was won; otherwise it shows the game-over view. Every navigation button and back press clears
 * score, and when ads are on and an interstitial is loaded, it waits for that ad to close before
 * moving on. Setup runs inside one try block, so an exception part way through stops the remaining
 * setup and is only printed.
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

public class FastestFingersResultActivity extends AppCompatActivity{
    /**
     * Passed in statically by the game screen: score is "T" for a win and "F" otherwise, and level
     * is the level number as a string. Both must be set before this starts; a null score shows
     * the game-over view.
     */
    public static String score,level,scoreV;
    /**
     * Copy of the winning score flag, set only on a win.
     */
    String status;
    int totalScore;
    ImageView circleRotate;
    Typeface typeface;
    Context context;
    private TextView rank;
    LeaderBoardDetails lbd = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests a full-screen window before the layout is set.
        this.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fastest_fingers_result);

        Button playAgain = findViewById(R.id.pAgain);

        circleRotate = findViewById(R.id.brain_circle_rotate1);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(animation);

        rank=findViewById(R.id.rank_tv_result_screen);

        try {
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            // The rank text gets its font but stays hidden.
            rank.setVisibility(View.INVISIBLE);

            // Ad and analytics failures are swallowed here so the result view still builds.
            try {
                AdMobUtility.displayNativeAd((NativeExpressAdView) findViewById(R.id.natvieAdView), getApplicationContext());
                AnalyticsTrackers.initialize(this);
                new GoogleAnalyticHelper().trackEvent("FastesFingersResultActivity", "" + level, "" + level);
            } catch (Exception e) {
            }

            context = this;
            String res = null;
            Typeface myFont2 = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            TextView res2 = findViewById(R.id.res);
            res2.setTypeface(myFont2);

            TextView allTheBest = findViewById(R.id.allTheBest);
            allTheBest.setTypeface(myFont2);
            ImageView win = findViewById(R.id.win);
            ImageView gameOver = findViewById(R.id.gameOver);

            if ("T".equalsIgnoreCase(score)) {
                // Integer.valueOf throws on a null or non-numeric level, and the outer catch then
                // skips the rest of the setup.
                if (SettingsUtil.fastestFingersFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.fastestFingersFinishedLevel = Integer.valueOf(level);
                }
                status = score;
                getIntent();
                int memoryScore = 1000;
                TextView score_memory = findViewById(R.id.score_memory);
                score_memory.setText("" + memoryScore);
                score_memory.setTypeface(myFont2);
                // Keeps the best score per level under FASTEST_FINGERS_SCORE_ plus the level. With
                // a fixed 1000 against a default of 0, the first win saves it and later wins
                // change nothing.
                SharedPreferences getScore = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                if (memoryScore > getScore.getInt("FASTEST_FINGERS_SCORE_" + level, 0)) {
                    SharedPreferences.Editor editor = getScore.edit();
                    editor.putInt("FASTEST_FINGERS_SCORE_" + level, memoryScore);
                    editor.apply();
                }
                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);
                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

                // Level 20 counts as the last: the next-level button is hidden and the all-levels
                // message is shown.
                if (Integer.parseInt(level) == 20) {
                    res = getString(R.string.you_finished_all_levels_great_job);

                    nextLevel.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (Integer.parseInt(level) > sharedPreferences.getInt("FASTEST_FINGERS_LEVEL", -1)) {
                        editor.putInt("FASTEST_FINGERS_LEVEL", Integer.parseInt(level));
                        editor.apply();
                    }

                } else {
                    res = getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Keeps the highest finished level, and the -1 default lets any first win save.
                // For example, with 4 stored, winning level 6 saves 6 but winning level 3 leaves
                // 4.
                if (Integer.parseInt(level) > sharedPreferences.getInt("FASTEST_FINGERS_LEVEL", -1)) {
                    editor.putInt("FASTEST_FINGERS_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }
                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The game reads this static when it builds a round, so it is set before
                        // the game starts. score is cleared so a later result screen does not
                        // reuse this win.
                        FastestFingersGameActivity.level = Integer.parseInt(level) + 1;
                        final Intent intent = new Intent(context, FastestFingersGameActivity.class);
                        FastestFingersResultActivity.score = null;
                        // If an interstitial is loaded it is shown and navigation waits for
                        // onAdClosed; otherwise the next screen opens at once.
                        if (SettingsUtil.displayAds && (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded())) {
                            AdMobUtility.displayFullScreenAd();
                            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            startActivity(intent);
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

            playAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replays the same level, since the game's static level is left unchanged
                    // here.
                    final Intent intent = new Intent(context, FastestFingersGameActivity.class);
                    FastestFingersResultActivity.score = null;
                    if (SettingsUtil.displayAds && (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded())) {
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                startActivity(intent);
                                finish();

                            }
                        });
                    } else {
                        startActivity(intent);
                        finish();
                    }

                }
            });
            res2.setText("" + res);

            Button menu = findViewById(R.id.menu1);

            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes to the level list, following the same ad-then-navigate pattern as the
                    // other buttons.
                    final Intent intent = new Intent(context, FastestFingersLevelsActivity.class);
                    FastestFingersResultActivity.score = null;
                    if (SettingsUtil.displayAds && (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded())) {
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        startActivity(intent);
                        finish();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // context is assigned inside onCreate's try block, and the default back handling has
        // already run before this menu screen starts.
        final Intent intent = new Intent(context, MegaMenuActivity.class);
        FastestFingersResultActivity.score = null;
        if (SettingsUtil.displayAds && (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded())) {
            AdMobUtility.displayFullScreenAd();
            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Scans every network entry and returns true at the first one in the CONNECTED state. A
     * missing manager or list, or no connected entry, gives false.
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
