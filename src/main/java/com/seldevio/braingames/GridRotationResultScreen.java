/*
 * Shows the result of a grid rotation round and sends the player on from there. onCreate reads the
 * static score field: "T" in any case is a win, which raises
 * SettingsUtil.gridRotationFinishedLevel, stores a fixed 1000-point best score and the highest
 * finished level in the "MyPrefs" preferences, and sets up a next-level button. Any other value,
 * null included, shows the loss view. Every exit (next level, play again, menu and back) clears
 * score first. It then opens its target at once or, when SettingsUtil.displayAds is set, from the
 * interstitial listener once the ad closes or fails to show. The level comes from the static
 * GridRotationGameActivity.level throughout.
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

public class GridRotationResultScreen extends AppCompatActivity {
    String status;
    /**
     * Static, so its value outlives this activity; each exit sets it back to null so that a later
     * visit without a fresh result takes the loss branch.
     */
    public static String score;
    public static String scoreV;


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
        setContentView(R.layout.activity_grid_rotation_result);
        Button pAgain = findViewById(R.id.pAgain);
        circleRotate = findViewById(R.id.brain_circle_rotate1);
        Animation animation = AnimationUtils.loadAnimation(GridRotationResultScreen.this, R.anim.rotate);
        circleRotate.setAnimation(animation);
        rank = findViewById(R.id.rank_tv_result_screen);

        // One try wraps the whole setup, so any exception, such as a missing font asset, skips the
        // remaining steps and prints the stack trace. Any buttons not yet reached are left without
        // listeners.
        try {


            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            // INVISIBLE, unlike GONE, hides the rank text but keeps its space in the layout.
            rank.setVisibility(View.INVISIBLE);
            String message;
            TextView score_Memory;

            // Tracking has its own try, so a failure there is swallowed and does not skip the rest
            // of the result setup. The level is sent as both the second and the third argument.
            try {
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper googleAnalyticHelper=new GoogleAnalyticHelper();
                googleAnalyticHelper.trackEvent("GridRotationResultScreen", ""+GridRotationGameActivity.level, ""+GridRotationGameActivity.level);


            } catch (Exception e) {

            }
            // Kept in a field because the anonymous listeners below and onBackPressed build their
            // Intents from it. It is set only if the font load above did not throw.
            context = this;

            Typeface typeface1 = Typeface.createFromAsset(getAssets(), "font/alien.ttf");

            TextView res = findViewById(R.id.res);

            res.setTypeface(typeface1);
            TextView allTheBest = findViewById(R.id.allTheBest);
            allTheBest.setTypeface(typeface1);
            ImageView win = findViewById(R.id.win);
            ImageView gameOver = findViewById(R.id.gameOver);
            // "T".equalsIgnoreCase(score) is true for "T" or "t" and false for null or any other
            // string, so a missing score shows the loss view.
            if ("T".equalsIgnoreCase(score)) {

                // The finished level only moves upward: with 7 stored and level 5 replayed, it
                // stays 7.
                if (SettingsUtil.gridRotationFinishedLevel < GridRotationGameActivity.level) {
                    SettingsUtil.gridRotationFinishedLevel = GridRotationGameActivity.level;
                }
                status = score;
                Intent i = getIntent();

                score_Memory = findViewById(R.id.score_memory);

                // A win always shows 1000; no score is computed here.
                score_Memory.setText("" + 1000);
                score_Memory.setTypeface(typeface1);
                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // The best score is stored per level under GRID_ROTATION_SCORE_ plus the level,
                // for example GRID_ROTATION_SCORE_5. A missing key reads as 0, so the first win
                // writes 1000 and later wins, being equal, write nothing.
                if (1000 > sharedPreferences.getInt("GRID_ROTATION_SCORE_" + GridRotationGameActivity.level, 0)) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("GRID_ROTATION_SCORE_" + GridRotationGameActivity.level, 1000);
                    editor.apply();

                }

                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);
                // Level 20 is the last grid rotation level, so the next-level button is hidden and
                // the all-levels message is chosen.
                if (GridRotationGameActivity.level == 20) {
                    message = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    if (GridRotationGameActivity.level > sharedPreferences.getInt("GRID_ROTATION_LEVEL", -1)) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("GRID_ROTATION_LEVEL", GridRotationGameActivity.level);
                        editor.apply();

                    }
                } else {
                    message = getString(R.string.you_finished_this_level_next_level_unlocked);

                }

                {
                    // Runs on every win, so GRID_ROTATION_LEVEL holds the highest level ever won;
                    // an absent key reads as -1, so a first win at level 1 stores 1. At level 20
                    // the branch above has already applied 20, and apply updates the in-memory
                    // preferences at once, so this check then finds 20 > 20 false.
                    if (GridRotationGameActivity.level > sharedPreferences.getInt("GRID_ROTATION_LEVEL", -1)) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("GRID_ROTATION_LEVEL", GridRotationGameActivity.level);
                        editor.apply();

                    }
                }

                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Raises the shared static level before the game screen starts, for
                        // example from 4 to 5. The Intent carries no extras, so this static is the
                        // only way the new level is passed on.
                        GridRotationGameActivity.level = GridRotationGameActivity.level + 1;
                        Intent intent = new Intent(context, GridRotationGameActivity.class);
                        score = null;

                        // With ads on, navigation happens in onInterstitialClosed or
                        // onInterstitialFailedShow; the other callbacks leave this screen as it is.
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
                // Loss view: the game-over image and encouragement text are shown. nextLevel is
                // not touched here, so it keeps the visibility set in the layout and gets no
                // listener.
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                message = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }

            // Play again restarts the game screen without changing GridRotationGameActivity.level,
            // so the same level is played again. It follows the same ad rule as next level.
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GridRotationGameActivity.class);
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



            // Both branches above assign message, so it is always set by this point.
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
        // The levels screen opens, either at once or after the ad closes; default back handling
        // runs only when no ad is shown.
        // Relies on context assigned in onCreate.
        Intent intent = new Intent(context, GridRotationLevelsActivity.class);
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
            // The levels screen is started before super.onBackPressed, whose default handling
            // closes this activity, so the new screen is already on its way when this one goes.
            startActivity(intent);
            super.onBackPressed();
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
