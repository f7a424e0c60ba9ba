/*
 * Shows the outcome of a find-the-odd-number round, read from the static score ("T" or "F") and
 * level strings that the game activity sets before starting this screen. On a win it records
 * progress in SettingsUtil.oddNumberFinishedLevel and in the "MyPrefs" preferences, shows the win
 * image and offers the next level. On a loss it shows the game-over image. Each navigation button
 * and back press clears score, then opens its target at once, or after the interstitial ad is
 * closed if one is loaded. score and level are saved in the instance state so a recreated screen
 * can restore them.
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
import android.view.View.OnClickListener;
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

public class FindOddNumberResultScreen extends AppCompatActivity {
    /**
     * Round outcome: "T" for a win, any other non-null value is shown as a loss, and null once the
     * player has moved on.
     */
    public static String score = null;
    /**
     * Level number as text, parsed with Integer.valueOf and parseInt where numbers are needed.
     */
    public static String level;
    public static String scoreV;
    Context context;
    ImageView circleRotate;
    Typeface typeface;
    private TextView rank;
    /**
     * Copy of score, set only on a win.
     */
    String status;
    int totalScore;

    LeaderBoardDetails lbd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static fields are empty after a process restart, so the saved state fills them in;
        // values already set take priority over the saved ones.
        if (score == null && savedInstanceState != null) {
            score = savedInstanceState.getString("score");
            level = savedInstanceState.getString("level");
        }
        // With no outcome to show, the screen closes before setting a layout.
        if (score == null) {
            finish();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_odd_number_result_screen);

        Button playAgain = findViewById(R.id.pAgain);

        circleRotate = findViewById(R.id.brain_circle_rotate1);
        Animation myRotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(myRotation);


        rank = findViewById(R.id.rank_tv_result_screen);

        // A non-numeric level throws inside this block; the exception is only
        // logged, and the buttons after the failing point get no listeners.
        try {
            typeface = Typeface.createFromAsset(getAssets(),
                    "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);

            // Ads and analytics sit in their own try, so a failure there is dropped and the rest
            // of the result setup continues.
            try {
                //show native ad
                NativeExpressAdView adView = findViewById(R.id.natvieAdView);
                AdMobUtility.displayNativeAd(adView, this.getApplicationContext());

                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
                googleAnalyticHelper.trackEvent("FindOddNumberResultScreen", level + "", level + "");
            } catch (Exception e) {
            }

            // The button listeners below build their intents from this context.
            context = this;
            Typeface typeface1 = Typeface.createFromAsset(getAssets(),
                    "font/alien.ttf");

            final TextView result = findViewById(R.id.res);
            result.setTypeface(typeface1);

            TextView allTheBestTv = findViewById(R.id.allTheBest);
            allTheBestTv.setTypeface(typeface1);

            ImageView winIvtv = findViewById(R.id.win);
            ImageView lostIvtv = findViewById(R.id.gameOver);

            final String msg;
            // "T" means the level was won
            if (score.equalsIgnoreCase("T")) {
                // Keeps the highest won level; winning level 4 after level 6 leaves it at 6.
                if (SettingsUtil.oddNumberFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.oddNumberFinishedLevel = Integer.valueOf(level);
                }

                status = score;
                getIntent();
                TextView scoreTv = findViewById(R.id.score_memory);
                // Every won level scores a fixed 1000. It is written under "ODD_NUMBER_SCORE_"
                // plus the level only when it beats the stored value, which defaults to 0.
                final int levelScore = 1000;
                scoreTv.setText(levelScore + "");
                scoreTv.setTypeface(typeface1);

                SharedPreferences sprSharedPreferences = getSharedPreferences(
                        "MyPrefs", MODE_PRIVATE);
                int tempScore = sprSharedPreferences.getInt(
                        "ODD_NUMBER_SCORE_" + level, 0);

                if (levelScore > tempScore) {
                    SharedPreferences.Editor editor = sprSharedPreferences
                            .edit();
                    editor.putInt("ODD_NUMBER_SCORE_" + level,
                            levelScore);
                    editor.apply();
                }

                winIvtv.setVisibility(View.VISIBLE);
                lostIvtv.setVisibility(View.GONE);

                final Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);

                // Level 20 is the last: it gets the all-levels message and no next-level button.
                if (Integer.parseInt(level) == 20) {
                    msg = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);

                    SharedPreferences.Editor editor = sprSharedPreferences
                            .edit();
                    if (Integer.parseInt(level) > sprSharedPreferences.getInt(
                            "ODD_NUMBER_LEVEL", -1)) {
                        editor.putInt("ODD_NUMBER_LEVEL",
                                Integer.parseInt(level));
                        editor.apply();
                    }

                } else {
                    msg = getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                // Store level
                SharedPreferences.Editor editor = sprSharedPreferences.edit();
                if (Integer.parseInt(level) > sprSharedPreferences.getInt(
                        "ODD_NUMBER_LEVEL", -1)) {
                    editor.putInt("ODD_NUMBER_LEVEL",
                            Integer.parseInt(level));
                    editor.apply();
                }
                nextLevel.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {

                        // Sets the level the game activity reads in onCreate, so "7" becomes 8.
                        FindOddNumberGameActivity.level = Integer
                                .parseInt(level) + 1;

                        Intent intent = new Intent(
                                FindOddNumberResultScreen.this.context,
                                FindOddNumberGameActivity.class);
                        // Clearing score makes a later recreated result screen with no new outcome
                        // close itself.
                        FindOddNumberResultScreen.score = null;
                        //show full screen ad if loaded before going on
                        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                            // The listener is attached right after showing the ad, so navigation
                            // waits for onAdClosed instead of happening while the ad is on screen.
                            AdMobUtility.displayFullScreenAd();
                            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    FindOddNumberResultScreen.this.startActivity(intent);
                                    FindOddNumberResultScreen.this.finish();
                                }
                            });
                        } else {
                            FindOddNumberResultScreen.this.startActivity(intent);
                            FindOddNumberResultScreen.this.finish();
                        }
                    }
                });

            } else {
                winIvtv.setVisibility(View.GONE);
                lostIvtv.setVisibility(View.VISIBLE);

                msg = getString(R.string.you_could_not_finish_this_level_try_again);

                allTheBestTv.setVisibility(View.VISIBLE);

            }

            // Replays the same level, since FindOddNumberGameActivity.level is left unchanged.
            playAgain.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {

                    Intent intent = new Intent(
                            FindOddNumberResultScreen.this.context, FindOddNumberGameActivity.class);
                    FindOddNumberResultScreen.score = null;

                    //show full screen ad if loaded before going on
                    if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                FindOddNumberResultScreen.this.startActivity(intent);
                                FindOddNumberResultScreen.this.finish();
                            }
                        });
                    } else {
                        FindOddNumberResultScreen.this.startActivity(intent);
                        FindOddNumberResultScreen.this.finish();
                    }
                }
            });

            // msg is assigned on both the win and the loss branch before this point.
            result.setText(msg);

            Button menu = findViewById(R.id.menu1);
            // Returns to MegaMenuActivity with the same ad-then-navigate flow as the other
            // buttons.
            menu.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    Intent intent = new Intent(
                            FindOddNumberResultScreen.this.context,
                            MegaMenuActivity.class);
                    FindOddNumberResultScreen.score = null;
                    //show full screen ad if loaded before going on
                    if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                FindOddNumberResultScreen.this.startActivity(intent);
                                FindOddNumberResultScreen.this.finish();
                            }
                        });
                    } else {
                        FindOddNumberResultScreen.this.startActivity(intent);
                        FindOddNumberResultScreen.this.finish();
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
        // Pairs with the restore at the start of onCreate.
        outState.putString("score", score);
        outState.putString("level", level);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Back opens the levels list instead of the finished game, using the same ad-then-navigate
        // flow.
        Intent intent = new Intent(context, FindOddNumberLevelsActivity.class);
        FindOddNumberResultScreen.score = null;

        //show full screen ad if loaded before going on
        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
            AdMobUtility.displayFullScreenAd();
            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    FindOddNumberResultScreen.this.startActivity(intent);
                    FindOddNumberResultScreen.this.finish();
                }
            });
        } else {
            FindOddNumberResultScreen.this.startActivity(intent);
            FindOddNumberResultScreen.this.finish();
        }
    }

    /**
     * Returns true as soon as any network reported by ConnectivityManager is CONNECTED. It returns
     * false when the manager or its list is null, or when no entry is CONNECTED.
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
