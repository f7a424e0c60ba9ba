/*
 * Shows the outcome of a remember faces level and routes the player onward. onCreate compares the
 * static score string with "T". A win updates the shared finished-level counter and, in the
 * "MyPrefs" preferences, the best score per level and the highest level reached. The score is a
 * 1000 base plus a bonus for seconds left. A loss shows the game-over image and encouragement
 * text. Every exit clears score and, when ads are enabled and an interstitial is loaded, waits for
 * the ad to close before starting the next activity and finishing this one. Back leads to the main
 * menu, and the menu1 button leads to the levels screen.
 */
package com.seldevio.braingames;

import com.seldevio.braingames.game.remember_faces.RememberFacesLevelsActivity;
import com.seldevio.braingames.game.remember_faces.RememberFacesGameActivity;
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

public class RememberFacesResultActivity extends AppCompatActivity {

    int totalScore;
    /**
     * Outcome flag: "T" in any case marks a won level. Each exit sets it back to null so the
     * result does not carry over.
     */
    public static String score;
    public static String scoreV;
    /**
     * Level number as text; the win branch parses it, and a non-numeric value throws into the
     * outer catch.
     */
    public static String level;
    String status;

    private TextView rank;
    Typeface typeface;
    LeaderBoardDetails lbd = null;
    ImageView circleRotate;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_remember_faces_result);

        Button playAgain = findViewById(R.id.pAgain);

        circleRotate = findViewById(R.id.brain_circle_rotate1);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(animation);

        rank = findViewById(R.id.rank_tv_result_screen);

        // Every step below shares one try block. An exception prints its trace and skips the
        // remaining setup, including later button listeners.
        try {
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);
            // Both layers only print the stack trace, so ad or analytics failures never stop the
            // result from being shown.
            try {
                try {

                    NativeExpressAdView mAdView = findViewById(R.id.natvieAdView);
                    AdMobUtility.displayNativeAd(mAdView, getApplicationContext());
                    AnalyticsTrackers.initialize(this);
                    GoogleAnalyticHelper gaHelper = new GoogleAnalyticHelper();
                    gaHelper.trackEvent("RemberFacesResultActivity", "" + level, "" + level);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }



            // Used later by the listeners and by onBackPressed to build intents.
            context = this;

            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            TextView resText = findViewById(R.id.res);
            resText.setTypeface(typeface);
            TextView allBest = findViewById(R.id.allTheBest);
            allBest.setTypeface(typeface);
            ImageView winImage = findViewById(R.id.win);
            ImageView gameover = findViewById(R.id.gameOver);

            String result = "";
            // A null score (for example after the process was recreated) is shown as not finished.
            if ("T".equalsIgnoreCase(score)) {
                //level completed
                if (SettingsUtil.rememberFacesFinishedLevel < Integer.valueOf(level)) {
                    // The counter is only ever raised: finishing level 4 after level 9 keeps 9.
                    SettingsUtil.rememberFacesFinishedLevel = Integer.valueOf(level);
                }
                status = score;


                // A missing remainingTime extra reads as 0 and gives the bare 1000. With 25
                // seconds left, the score is 1000 + 25 * 10 = 1250.
                int leftTime = getIntent().getIntExtra("remainingTime", 0);
                int levelScore = 1000 + (leftTime * 10);
                TextView scoreTxtView = findViewById(R.id.score_memory);
                scoreTxtView.setText(levelScore + "");
                scoreTxtView.setTypeface(typeface);
                SharedPreferences pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // Best score is stored per level under FACES_SCORE_<level>, for example
                // FACES_SCORE_3; an absent key reads as 0.
                int prevScore = pref.getInt("FACES_SCORE_" + level, 0);
                if (levelScore > prevScore) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("FACES_SCORE_" + level, levelScore);

                    // Inside the best-score block a missing FACES_LEVEL reads as 0. The level is
                    // raised in the same edit as the score, so both land in one apply.
                    int prevLevel = pref.getInt("FACES_LEVEL", 0);
                    if (Integer.parseInt(level) > prevLevel) {
                        editor.putInt("FACES_LEVEL", Integer.parseInt(level));
                    }
                    editor.apply();
                }

                winImage.setVisibility(View.VISIBLE);
                gameover.setVisibility(View.GONE);
                Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);
                // Level 20 is the last level, so its next-level button is hidden.
                if (Integer.parseInt(level) == 20) {
                    result = this.getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = pref.edit();
                    int prevLevel = pref.getInt("FACES_LEVEL", -1);
                    if (Integer.parseInt(level) > prevLevel) {
                        editor.putInt("FACES_LEVEL", Integer.parseInt(level));
                        editor.apply();
                    }
                } else {
                    result = this.getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                SharedPreferences.Editor editor = pref.edit();
                // This check runs on every win, even one that did not beat the best score. With
                // stored 2 and level 3 won, it writes 3; a missing key reads as -1.
                int prevLevel = pref.getInt("FACES_LEVEL", -1);
                if (Integer.parseInt(level) > prevLevel) {
                    editor.putInt("FACES_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }


                // Attached only after a win; after a loss the button has no listener.
                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Points the game activity's static levels field at the following level:
                        // level "3" becomes 4.
                        RememberFacesGameActivity.levels = Integer.parseInt(level) + 1;
                        final Intent intent = new Intent(context, RememberFacesGameActivity.class);
                        score = null;

                        // An interstitial is shown only with ads enabled and a loaded ad.
                        // Navigation then moves into onAdClosed; otherwise it happens at once.
                        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                            AdMobUtility.displayFullScreenAd();
                            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    RememberFacesResultActivity.this.startActivity(intent);
                                    RememberFacesResultActivity.this.finish();
                                }
                            });
                        } else {
                            RememberFacesResultActivity.this.startActivity(intent);
                            RememberFacesResultActivity.this.finish();
                        }

                    }
                });

            } else {
                winImage.setVisibility(View.GONE);
                gameover.setVisibility(View.VISIBLE);
                result = this.getString(R.string.you_could_not_finish_this_level_try_again);
                // Encouragement text appears only in the loss branch.
                allBest.setVisibility(View.VISIBLE);
            }

            // Restarts the game activity without touching its levels field.
            playAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(context, RememberFacesGameActivity.class);
                    score = null;

                    if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                RememberFacesResultActivity.this.startActivity(intent);
                                RememberFacesResultActivity.this.finish();
                            }
                        });
                    } else {
                        RememberFacesResultActivity.this.startActivity(intent);
                        RememberFacesResultActivity.this.finish();
                    }


                }
            });


            // Both branches above set result before it is displayed.
            resText.setText(result);

            Button btBackLevelsActivity = findViewById(R.id.menu1);
            // Leads to the remember faces levels screen, with the same ad gate.
            btBackLevelsActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(context, RememberFacesLevelsActivity.class);
                    score = null;

                    if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                RememberFacesResultActivity.this.startActivity(intent);
                                RememberFacesResultActivity.this.finish();
                            }
                        });
                    } else {
                        RememberFacesResultActivity.this.startActivity(intent);
                        RememberFacesResultActivity.this.finish();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The parent back handling runs first. The method then still navigates to the main menu,
        // directly or once an interstitial closes.
        super.onBackPressed();
        // Back goes to MegaMenuActivity, unlike the menu1 button, which opens the levels screen.
        final Intent intent = new Intent(context, MegaMenuActivity.class);
        score = null;
        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
            AdMobUtility.displayFullScreenAd();
            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    RememberFacesResultActivity.this.startActivity(intent);
                    RememberFacesResultActivity.this.finish();
                }

            });
        } else {
            RememberFacesResultActivity.this.startActivity(intent);
            RememberFacesResultActivity.this.finish();
        }
    }


    /**
     * Returns true on the first network whose state is CONNECTED. It returns false if the service
     * is missing, the list is null or empty, or nothing is connected.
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
