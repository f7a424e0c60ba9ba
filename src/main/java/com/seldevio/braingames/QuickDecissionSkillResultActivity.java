/*
 * Shows the outcome of a quick decision level and sends the player on from there. onCreate reads
 * the static score and level strings. A "T" score counts as a win: it raises the shared
 * SettingsUtil counter, writes the best score and highest level to the "MyPrefs" preferences, and
 * shows the win image and, below level 20, a next-level button. Any other score, null included,
 * shows the game-over image. Each exit (next level, play again, levels menu, back) clears score.
 * It then either waits for a loaded interstitial ad to close or starts the target activity at
 * once, finishing this screen.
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

public class QuickDecissionSkillResultActivity extends AppCompatActivity {

    int totalScore;
    /**
     * Outcome flag read by onCreate; "T" in any letter case means the level was won. Every
     * navigation path resets it to null, so a later result screen without a fresh value falls into
     * the game-over branch.
     */
    public static String score;
    public static String scoreV;
    /**
     * Level number kept as text and parsed with Integer.valueOf and parseInt. A value that is not
     * a decimal integer throws, and the outer catch then abandons the rest of onCreate.
     */
    public static String level;
    String status;

    private TextView rank;
    Typeface typeface;
    LeaderBoardDetails lbd = null;
    ImageView circleRotate;
    Context context;

    private int currentScore;
    private int requiredLevelScore;
    private int currentLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_quick_decission_skill_result);

        Intent intent = getIntent();
        // Extras that the caller did not put on the intent read as 0.
        currentScore = intent.getIntExtra("score", 0);
        currentLevel = intent.getIntExtra("level", 0);
        int levelSavedTime = intent.getIntExtra("totalSavedTime", 0);
        requiredLevelScore = intent.getIntExtra("levelScores", 0);

        Button btnMenu1 = findViewById(R.id.pAgain);

        circleRotate = findViewById(R.id.brain_circle_rotate1);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(animation);

        rank = findViewById(R.id.rank_tv_result_screen);

        // All remaining setup sits in one try block. Any exception is printed and the steps after
        // it are skipped, which can leave buttons without listeners and the result text unset.
        try {
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);
            // Ad and analytics failures are swallowed here, so the result is still shown without
            // them.
            try {

                NativeExpressAdView mAdView = findViewById(R.id.natvieAdView);
                AdMobUtility.displayNativeAd(mAdView, getApplicationContext());
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper gaHelper = new GoogleAnalyticHelper();
                // The static level text is used as both action and label; a null level is sent as
                // the string "null".
                gaHelper.trackEvent("QuickDecissionSkillResultActivity", "" + level, "" + level);
            } catch (Exception e) {
            }


            // Kept for the click listeners and onBackPressed, which build their intents from it.
            context = this;

            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            TextView resText = findViewById(R.id.res);
            resText.setTypeface(typeface);
            TextView allBest = findViewById(R.id.allTheBest);
            allBest.setTypeface(typeface);
            ImageView winImage = findViewById(R.id.win);
            ImageView gameover = findViewById(R.id.gameOver);

            String result = "";
            // equalsIgnoreCase returns false for null, so a missing score takes the game-over
            // branch.
            if ("T".equalsIgnoreCase(score)) {
                //level completed
                if (SettingsUtil.decisionFinishedLevel < Integer.valueOf(level)) {
                    // The shared finished-level counter only moves up: replaying level 3 after
                    // finishing level 5 leaves it at 5.
                    SettingsUtil.decisionFinishedLevel = Integer.valueOf(level);
                }
                status = score;


                Intent intent1 = getIntent();
                // Every win scores a flat 1000. The stored best for a level is therefore written
                // only while the stored value is below 1000, such as the first win with no key
                // yet.
                int levelScore = 1000;
                TextView scoreTxtView = findViewById(R.id.score_memory);
                scoreTxtView.setText(levelScore + "");
                scoreTxtView.setTypeface(typeface);
                SharedPreferences pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // One key per level: level "5" reads QUICK_DECISION_SCORE_5, and an absent key
                // reads as 0.
                int prevScore = pref.getInt("QUICK_DECISION_SCORE_" + level, 0);
                if (levelScore > prevScore) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("QUICK_DECISION_SCORE_" + level, levelScore);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                }

                winImage.setVisibility(View.VISIBLE);
                gameover.setVisibility(View.GONE);
                Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);
                // The next-level button shown above is hidden again only for level 20, the last
                // level.
                if (Integer.parseInt(level) == 20) {
                    result = this.getString(R.string.you_finished_all_levels_great_job);
                    SharedPreferences.Editor editor = pref.edit();
                    // A missing QUICK_DECISION_LEVEL reads as -1, so any positive level counts as
                    // higher on a fresh install.
                    int level1 = pref.getInt("QUICK_DECISION_LEVEL", -1);
                    if (Integer.parseInt(level) > level1) {
                        editor.putInt("QUICK_DECISION_LEVEL", Integer.parseInt(level));
                        editor.apply();
                    }
                    nextLevel.setVisibility(View.GONE);
                } else {
                    result = this.getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                SharedPreferences.Editor editor = pref.edit();
                // This check runs for every won level and keeps QUICK_DECISION_LEVEL at the
                // highest level won. For example, stored 4 with level 6 writes 6, while stored 6
                // with level 3 writes nothing.
                int level1 = pref.getInt("QUICK_DECISION_LEVEL", -1);
                if (Integer.parseInt(level) > level1) {
                    editor.putInt("QUICK_DECISION_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }

                // This listener is attached only in the win branch, so the button does nothing
                // after a loss.
                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the game activity's static levels field to the following level
                        // before starting it: level "7" becomes 8.
                        QuickDecissionSkillGameActivity.levels = Integer.parseInt(level) + 1;
                        final Intent intent = new Intent(context, QuickDecissionSkillGameActivity.class);
                        score = null;

                        // The next screen waits for an interstitial only when ads are enabled, the
                        // ad object exists and it has loaded. Otherwise navigation happens
                        // immediately.
                        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                            AdMobUtility.displayFullScreenAd();
                            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    QuickDecissionSkillResultActivity.this.startActivity(intent);
                                    QuickDecissionSkillResultActivity.this.finish();
                                }
                            });
                        } else {
                            QuickDecissionSkillResultActivity.this.startActivity(intent);
                            QuickDecissionSkillResultActivity.this.finish();
                        }
                    }
                });

            } else {
                winImage.setVisibility(View.GONE);
                gameover.setVisibility(View.VISIBLE);
                result = this.getString(R.string.you_could_not_finish_this_level_try_again);
                // The encouragement text is made visible only after a loss.
                allBest.setVisibility(View.VISIBLE);
            }

            // Play again reopens the game activity and leaves its levels field as it is.
            btnMenu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(context, QuickDecissionSkillGameActivity.class);
                    score = null;

                    // Same ad gate as the next-level button: navigation is deferred to onAdClosed
                    // when an ad is shown.
                    if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                QuickDecissionSkillResultActivity.this.startActivity(intent);
                                QuickDecissionSkillResultActivity.this.finish();
                            }
                        });
                    } else {
                        QuickDecissionSkillResultActivity.this.startActivity(intent);
                        QuickDecissionSkillResultActivity.this.finish();
                    }


                }
            });


            resText.setText(result);

            // Goes back to the quick decision levels screen, with the same ad handling.
            Button btBackLevelsActivity = findViewById(R.id.menu1);
            btBackLevelsActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(context, QuickDecissionSkillLevelsActivity.class);
                    score = null;

                    if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                QuickDecissionSkillResultActivity.this.startActivity(intent);
                                QuickDecissionSkillResultActivity.this.finish();
                            }
                        });
                    } else {
                        QuickDecissionSkillResultActivity.this.startActivity(intent);
                        QuickDecissionSkillResultActivity.this.finish();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and the method still opens the levels screen afterwards,
        // either right away or after an interstitial closes.
        super.onBackPressed();
        // context is the field assigned in onCreate; the target matches the menu1 button.
        final Intent intent = new Intent(context, QuickDecissionSkillLevelsActivity.class);
        score = null;
        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
            AdMobUtility.displayFullScreenAd();
            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    QuickDecissionSkillResultActivity.this.startActivity(intent);
                    QuickDecissionSkillResultActivity.this.finish();
                }

            });
        } else {
            QuickDecissionSkillResultActivity.this.startActivity(intent);
            QuickDecissionSkillResultActivity.this.finish();
        }
    }


    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the
     * connectivity service is unavailable, it lists no networks, or none is connected.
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
