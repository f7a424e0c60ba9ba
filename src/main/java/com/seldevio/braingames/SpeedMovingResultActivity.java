/*
 * Shows the result of a Speed Moving level from the static score and level values set before this
 * activity starts: "T" in any case is a win, and any other value is a loss. On a win it computes a
 * score from the remainingTime intent extra. It then saves the best score for that level and the
 * highest finished level to the MyPrefs preferences, and shows a next-level button unless the
 * level is 15. The next-level, play-again, main-menu and back paths all clear the static score.
 * When ads are enabled and an interstitial is loaded, each of them waits for the ad to close
 * before starting the next screen.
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

public class SpeedMovingResultActivity extends AppCompatActivity {

    LeaderBoardDetails lbd = null;
    /**
     * Set from outside before this activity starts and compared case-insensitively with "T". Every
     * navigation path below sets it back to null.
     */
    public static String score;
    /**
     * Level number as a decimal string. It is parsed with Integer.valueOf and parseInt, so a
     * non-numeric value throws inside onCreate's outer try.
     */
    public static String level;
    int totalScore;
    public static String scoreV;
    Context context;
    String status;
    private TextView rank;
    ImageView circleRotate;
    Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_speed_moving_result);
        Button play_again = findViewById(R.id.pAgain);

        circleRotate = findViewById(R.id.brain_circle_rotate1);

        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.rotate);

        circleRotate.setAnimation(animation1);

        rank = findViewById(R.id.rank_tv_result_screen);
        // Any exception from here on, including a null score or an unparsable level, is caught at
        // the end and only printed. The screen then stays as far as setup got.
        try {
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);
            // Ad and analytics failures are swallowed here, so they cannot stop the result from
            // being filled in.
            try {
                NativeExpressAdView nativeAdView  = findViewById(R.id.natvieAdView);
                AdMobUtility.displayNativeAd(nativeAdView, getApplicationContext());

                AnalyticsTrackers.initialize(SpeedMovingResultActivity.this);
                GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
                googleAnalyticHelper.trackEvent("SpeedMovingResultActivity", "" + level, "" + level);
            } catch (Exception e) {

            }
            // Stored for the click handlers and onBackPressed, which build their intents from it.
            this.context = this;
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            TextView tv = findViewById(R.id.res);
            tv.setTypeface(typeFace);
            TextView tv23 = findViewById(R.id.allTheBest);
            tv23.setTypeface(typeFace);
            ImageView win = findViewById(R.id.win);
            ImageView gameOver = findViewById(R.id.gameOver);
            final String r;
            if (score.equalsIgnoreCase("T")) {
                // Raises only the in-memory finished-level record; the persistent records are
                // written to preferences below.
                if (SettingsUtil.speedMovingFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.speedMovingFinishedLevel = Integer.valueOf(level);
                }
                status = score;
                int remaianingTime = getIntent().getIntExtra("remainingTime", 0);
                // Example: 25 seconds left gives 1000 + 25 * 10 = 1250. A missing extra defaults
                // to 0, which gives 1000.
                int finalScore = 1000 + (remaianingTime * 10);
                TextView scoreTV = findViewById(R.id.score_memory);
                scoreTV.setText("" + finalScore);
                scoreTV.setTypeface(typeFace);

                final SharedPreferences settings = this.getSharedPreferences("MyPrefs", MODE_PRIVATE);
                int previousScore = settings.getInt("SPEEDMOVING_SCORE_" + level, 0);
                // Only a strictly higher score replaces the stored best for this level. Equal or
                // lower scores leave both keys in this block untouched.
                if (finalScore > previousScore) {
                    SharedPreferences.Editor editor = settings.edit();
                    String key = "SPEEDMOVING_SCORE_" + level;
                    editor.putInt(key, finalScore);
                    int gameLevel = settings.getInt("SPEEDMOVING_LEVEL", 0);
                    if (Integer.parseInt(level) > gameLevel) {
                        editor.putInt("SPEEDMOVING_LEVEL", Integer.parseInt(level));
                    }
                    editor.apply();
                }

                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                final Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);
                // Level 15 is treated as the last one: the next-level button is hidden and the
                // all-levels message is shown instead.
                if (Integer.parseInt(level) == 15) {
                    r = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    SharedPreferences settings1 = this.getSharedPreferences("MyPrefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings1.edit();
                    // This reads through settings, which is the same MyPrefs file. The -1 default
                    // makes the check pass when nothing was stored, and then the level is written
                    // under the SPEEDMOVING key.
                    int l = settings.getInt("SPEEDMOVING_LEVEL", -1);
                    if (Integer.parseInt(level) > l) {
                        editor.putInt("SPEEDMOVING", Integer.parseInt(level));
                        editor.commit();
                    }
                } else {
                    r = getString(R.string.you_finished_this_level_next_level_unlocked);
                }
                SharedPreferences settings1 = this.getSharedPreferences("MyPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings1.edit();
                // Runs on every win, whatever the score, so SPEEDMOVING_LEVEL is raised even when
                // the best score was not beaten. commit writes synchronously, unlike apply above.
                int l = settings.getInt("SPEEDMOVING_LEVEL", -1);
                if (Integer.parseInt(level) > l) {
                    editor.putInt("SPEEDMOVING_LEVEL", Integer.parseInt(level));
                    editor.commit();
                }
                nextLevel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Sets the game activity's static levels field to the following level
                        // before that activity is started.
                        SpeedMovingGameActivity.levels = Integer.parseInt(level) + 1;
                        final Intent intent = new Intent(context, SpeedMovingGameActivity.class);
                        score = null;
                        // With ads enabled and an interstitial loaded, the screen change waits in
                        // onAdClosed; otherwise it happens at once. The same three-way pattern is
                        // used by every navigation handler here.
                        if (SettingsUtil.displayAds) {
                            if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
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
                        } else {
                            startActivity(intent);
                            finish();
                        }

                    }
                });
            } else {
                // On a loss nothing is written to preferences and no next-level listener is
                // attached.
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                r = getString(R.string.you_could_not_finish_this_level_try_again);
                tv23.setVisibility(View.VISIBLE);
            }
            // Unlike nextLevel, this handler does not set SpeedMovingGameActivity.levels before
            // starting the game activity.
            play_again.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(context, SpeedMovingGameActivity.class);
                    score = null;
                    if (SettingsUtil.displayAds) {
                        if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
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
                    } else {
                        startActivity(intent);
                        finish();
                    }
                }
            });
            // r is assigned on every branch above, which lets it be final.
            tv.setText(r);
            final Button mainMenu = findViewById(R.id.menu1);
            mainMenu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Goes to the level list, while back goes to MegaMenuActivity.
                    final Intent intent = new Intent(context, SpeedMovingLevelsActivity.class);
                    score = null;
                    if (SettingsUtil.displayAds) {
                        if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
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
                    } else {
                        startActivity(intent);
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and the ad check and the start of MegaMenuActivity still
        // follow it.
        super.onBackPressed();
        final Intent intent = new Intent(context, MegaMenuActivity.class);
        score = null;
        if (SettingsUtil.displayAds) {
            if (AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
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
        } else {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns true as soon as any network listed by getAllNetworkInfo is CONNECTED. A missing
     * service or a null array counts as not connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info == null) return false;
            for (int i = 0; i < info.length; i++)
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }

        }
        return false;

    }
}
