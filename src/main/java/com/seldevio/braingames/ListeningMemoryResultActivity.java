/*
 * Shows the result of a listening memory round and sends the player on from there. The result and
 * level arrive through the static score and level strings of this class. A score of "T" in any
 * case is a win, which raises SettingsUtil.listeningMemoryFinishedLevel, stores a fixed 1000-point
 * best score and the highest finished level in the "MyPrefs" preferences, and sets up a next-level
 * button; any other score shows the loss view. Every exit clears score, then opens its target at
 * once or, with SettingsUtil.displayAds set, after the interstitial closes or fails to show. level
 * is parsed as an integer wherever it is compared.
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

public class ListeningMemoryResultActivity extends AppCompatActivity  {
    String status;
    /**
     * Static, so it outlives this activity; each exit sets it to null so that a later visit
     * without a fresh result takes the loss branch.
     */
    public static String score;
    public static String scoreV;

    /**
     * The level as decimal text. On a win it is parsed with Integer.valueOf or Integer.parseInt,
     * so null or non-numeric text throws NumberFormatException and the outer catch ends the setup.
     */
    public static String level;

    int totalScore;
    private TextView rank;
    ImageView circleRotate;
    Typeface typeface;

    LeaderBoardDetails lbd = null;

    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_listening_memory_result);
        Button pAgain = findViewById(R.id.pAgain);
        circleRotate = findViewById(R.id.brain_circle_rotate1);
        Animation animation = AnimationUtils.loadAnimation(ListeningMemoryResultActivity.this, R.anim.rotate);
        circleRotate.setAnimation(animation);
        rank = findViewById(R.id.rank_tv_result_screen);

        // One try wraps the whole setup: any exception stops it, prints the trace and leaves the
        // buttons not yet reached without listeners.
        try {


            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            // INVISIBLE, unlike GONE, hides the rank text but keeps its space in the layout.
            rank.setVisibility(View.INVISIBLE);
            String message;
            TextView score_Memory;

            // A tracking failure is swallowed here so it never skips the result setup. A null
            // level is sent as the text "null" because of the string concatenation.
            try {
                AnalyticsTrackers.initialize(this);
                new GoogleAnalyticHelper().trackEvent("ListeningMemoryResultActivity", "" + level, "" + level);


            } catch (Exception e) {

            }
            // Used by the listeners below and by onBackPressed to build Intents. It is only set if
            // the font load above did not throw.
            context = this;

            Typeface typeface1 = Typeface.createFromAsset(getAssets(), "font/alien.ttf");

            TextView res = findViewById(R.id.res);

            res.setTypeface(typeface1);
            TextView allTheBest = findViewById(R.id.allTheBest);
            allTheBest.setTypeface(typeface1);
            ImageView win = findViewById(R.id.win);
            ImageView gameOver = findViewById(R.id.gameOver);
            // True only for "T" or "t"; "T".equalsIgnoreCase(null) is false, so a missing score
            // shows the loss view.
            if ("T".equalsIgnoreCase(score)) {

                // The finished level only rises: with 9 stored and "6" replayed, it stays 9.
                if (SettingsUtil.listeningMemoryFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.listeningMemoryFinishedLevel = Integer.valueOf(level);
                }
                status = score;
                Intent i = getIntent();

                score_Memory = findViewById(R.id.score_memory);

                score_Memory.setText("" + 1000);
                score_Memory.setTypeface(typeface1);
                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // The key uses the raw string, so level "6" reads LMEMORY_SCORE_6. A missing key
                // reads as 0, so the first win stores 1000 and later wins change nothing.
                if (1000 > sharedPreferences.getInt("LMEMORY_SCORE_" + level, 0)) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("LMEMORY_SCORE_" + level, 1000);
                    editor.apply();

                }

                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);
                // Level 15 is the last level (the game's word lists hold 15); the next-level button is hidden.
                if (Integer.parseInt(level) == 15) {
                    message = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    if (Integer.parseInt(level) > sharedPreferences.getInt("LMEMORY_LEVEL", -1)) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("LMEMORY_LEVEL", Integer.parseInt(level));
                        editor.apply();

                    }
                } else {
                    message = getString(R.string.you_finished_this_level_next_level_unlocked);

                }

                {
                    // Runs on every win, so LMEMORY_LEVEL keeps the highest level won, reading -1
                    // when absent. At level 15 the branch above has already applied 15, so this
                    // check is false.
                    if (Integer.parseInt(level) > sharedPreferences.getInt("LMEMORY_LEVEL", -1)) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("LMEMORY_LEVEL", Integer.parseInt(level));
                        editor.apply();

                    }
                }

                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Writes the next level into ListeningMemoryGameActivity.levels, for
                        // example "4" becomes 5. This class's own level string is left unchanged,
                        // and the Intent carries no extras.
                        ListeningMemoryGameActivity.levels = Integer.parseInt(level) + 1;
                        Intent intent = new Intent(context, ListeningMemoryGameActivity.class);
                        score = null;
                        if (SettingsUtil.displayAds) {
                            AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                                @Override
                                public void onInterstitialShowed(InterstitialAd interstitialAd) {

                                }

                                @Override
                                public void onInterstitialClicked(InterstitialAd interstitialAd) {

                                }

                                @Override
                                public void onInterstitialClosed(InterstitialAd interstitialAd) {
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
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
            } else {
                // Loss view: the game-over image and encouragement text are shown. nextLevel keeps
                // its layout visibility and gets no listener.
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                message = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }

            // Play again opens the game without touching ListeningMemoryGameActivity.levels, so
            // the game starts at whatever level that field already holds. It follows the same ad
            // rule as next level.
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ListeningMemoryGameActivity.class);
                    score = null;
                    if (SettingsUtil.displayAds) {
                        AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                            @Override
                            public void onInterstitialShowed(InterstitialAd interstitialAd) {

                            }

                            @Override
                            public void onInterstitialClicked(InterstitialAd interstitialAd) {

                            }

                            @Override
                            public void onInterstitialClosed(InterstitialAd interstitialAd) {
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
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


            // Both branches above assign message, so it is always set here.
            res.setText(message);


            Button menu = findViewById(R.id.menu1);
            // The menu button returns to MegaMenuActivity, clearing score and handling the ad the
            // same way as the other exits.
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MegaMenuActivity.class);
                    score = null;
                    if (SettingsUtil.displayAds) {
                        AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                            @Override
                            public void onInterstitialShowed(InterstitialAd interstitialAd) {

                            }

                            @Override
                            public void onInterstitialClicked(InterstitialAd interstitialAd) {

                            }

                            @Override
                            public void onInterstitialClosed(InterstitialAd interstitialAd) {
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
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
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The levels screen opens either at once, after default back handling, or after the ad
        // closes or fails to show.
        Intent intent = new Intent(context, ListeningMemoryLevelsActivity.class);
        score = null;
        // With ads on, only the close and failed-show callbacks navigate; the shown and clicked
        // callbacks leave this screen as it is.
        if (SettingsUtil.displayAds) {
            AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                @Override
                public void onInterstitialShowed(InterstitialAd interstitialAd) {

                }

                @Override
                public void onInterstitialClicked(InterstitialAd interstitialAd) {

                }

                @Override
                public void onInterstitialClosed(InterstitialAd interstitialAd) {
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
                    startActivity(intent);
                    finish();
                }
            }, context);
        } else {
            // Default back handling runs first and by default finishes this activity.
            // startActivity still runs after it, and finish is then called directly as well.
            super.onBackPressed();
            startActivity(intent);
            finish();
        }
    }

    /**
     * Check if there is any connectivity
     *
     * @return boolean if mobile is connected to a network
     */
    public boolean isConnectingToInternet() {
        // Returns true as soon as any network reports CONNECTED. A null service, a null list or no
        // connected entry all give false.
        ConnectivityManager connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }


}
