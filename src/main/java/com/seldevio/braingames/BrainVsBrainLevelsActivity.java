/*
 * Shows the level-select screen for the left-versus-right brain game and starts the chosen level.
 * onCreate reads the saved level count once into completedLevel. It then moves a progress marker
 * and swaps each row's locked layout for its unlocked one, up to that count. Each row's click
 * listener checks completedLevel again. If the row is unlocked, it writes the static level and
 * targetScore fields on BrainVsBrainGameActivity, starts that activity and finishes this one.
 * Those statics must be written before startActivity so the game screen finds them already set.
 */
package com.seldevio.braingames;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Level picker with twenty rows. Level n is playable once the stored count is at least n, and its
 * target score is 10 + 5 × (n − 1).
 */
public class BrainVsBrainLevelsActivity extends AppCompatActivity {
    /**
     * Clickable rows, one per level, each bound to that level's "Completed" layout. That layout is
     * the one made visible when the level unlocks.
     */
    private LinearLayout level1;
    private LinearLayout level2;
    private LinearLayout level3;
    private LinearLayout level4;
    private LinearLayout level5;
    private LinearLayout level6;
    private LinearLayout level7;
    private LinearLayout level8;
    private LinearLayout level9;
    private LinearLayout level10;
    private LinearLayout level11;
    private LinearLayout level12;
    private LinearLayout level13;
    private LinearLayout level14;
    private LinearLayout level15;
    private LinearLayout level16;
    private LinearLayout level17;
    private LinearLayout level18;
    private LinearLayout level19;
    private LinearLayout level20;
    /**
     * Highest unlocked level, read once in onCreate and shared by every row listener. Row n
     * unlocks when completedLevel > n − 1. For example, a stored value of 3 unlocks levels 1, 2
     * and 3, and leaves level 4 locked.
     */
    int completedLevel;
    /**
     * Preferences file that holds the "brainvsbrain_level" count read in onCreate.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Set to this activity in onCreate. Inside anonymous listeners, `this` is the listener, so
     * Intents use this field instead.
     */
    private Context context;
    /**
     * Fourteen progress markers. At most one of progBar2 to progBar14 is made visible, and
     * progBar1 is hidden whenever another marker is shown.
     */
    private ImageView progBar1;
    private ImageView progBar2;
    private ImageView progBar3;
    private ImageView progBar4;
    private ImageView progBar5;
    private ImageView progBar6;
    private ImageView progBar7;
    private ImageView progBar8;
    private ImageView progBar9;
    private ImageView progBar10;
    private ImageView progBar11;
    private ImageView progBar12;
    private ImageView progBar13;
    private ImageView progBar14;
    private TextView levelT1;
    private TextView levelT2;
    private TextView levelT3;
    private TextView levelT4;
    private TextView levelT5;
    private TextView levelT6;
    private TextView levelT7;
    private TextView levelT8;
    private TextView levelT9;
    private TextView levelT10;
    private TextView levelT11;
    private TextView levelT12;
    private TextView levelT13;
    private TextView levelT14;
    private TextView levelT15;
    private TextView levelT16;
    private TextView levelT17;
    private TextView levelT18;
    private TextView levelT19;
    private TextView levelT20;
    private Toolbar mToolbar;
    Toolbar toolbar;

    /**
     * Builds the whole screen in one pass. It sets up the window transition, layout and toolbar
     * first, then the help button, then the unlock state, and finally the row listeners.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setSharedElementEnterTransition exists only from API 21, so older devices skip
        // the shared-element animation.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setSharedElementEnterTransition(
                    TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition));
        }
        setContentView(R.layout.activity_brain_vs_brain_levels);
        // The toolbar becomes the action bar. Its logo and title views are then filled with this
        // game's image and title.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((ImageView)findViewById(R.id.sharedElemntLogo)).setImageResource(R.drawable.brainvsbrain);
        ((TextView)findViewById(R.id.tv_title_toolbar)).setText(R.string.left_vs_right_brain);

        // Kept for the listeners below. They start activities with it and build Intents from it.
        context = this;

        // The help icon opens the tutorial screen.
        ImageView helpIcon = findViewById(R.id.help_icon);
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TutorialsActivity.class);
                // gameNumber is static, so it is written before startActivity and already holds 2
                // when the tutorial screen is created.
                TutorialsActivity.gameNumber = 2;
                startActivity(intent);
            }
        });
        // Covers the preference read and all view swaps. If any step throws, the remaining swaps
        // are skipped. The listeners below are still attached, because they sit after this block.
        try {
            // The returned animation is not kept or started here.
            AnimationUtils.loadAnimation(context, R.anim.bounce);

            try {

                // Analytics has its own try block. A failure there cannot stop the level display
                // that follows.
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper ah = new GoogleAnalyticHelper();
                ah.trackEvent("bvbLevel", "bvbLevel", "bvbLevel");

            } catch (Exception e) {

            }
            // Private preferences named "MyPrefs". These are the same preferences the saved level
            // count is stored under.
            sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            // The default of 1 covers a first run, where only level 1 is playable and no row is
            // swapped.
            completedLevel = sharedPreferences.getInt("brainvsbrain_level", 1);
            // Markers must be looked up before the chain below, which changes their visibility.
            progBar1 = findViewById(R.id.clr_vs_brain_progressBar1);
            progBar2 = findViewById(R.id.clr_vs_brain_progressBar2);
            progBar3 = findViewById(R.id.clr_vs_brain_progressBar3);
            progBar4 = findViewById(R.id.clr_vs_brain_progressBar4);
            progBar5 = findViewById(R.id.clr_vs_brain_progressBar5);
            progBar6 = findViewById(R.id.clr_vs_brain_progressBar6);
            progBar7 = findViewById(R.id.clr_vs_brain_progressBar7);
            progBar8 = findViewById(R.id.clr_vs_brain_progressBar8);
            progBar9 = findViewById(R.id.clr_vs_brain_progressBar9);
            progBar10 = findViewById(R.id.clr_vs_brain_progressBar10);
            progBar11 = findViewById(R.id.clr_vs_brain_progressBar11);
            progBar12 = findViewById(R.id.clr_vs_brain_progressBar12);
            progBar13 = findViewById(R.id.clr_vs_brain_progressBar13);
            progBar14 = findViewById(R.id.clr_vs_brain_progressBar14);

            // Score text views for all twenty rows, looked up from the layout.
            levelT1 = findViewById(R.id.level1Tscore_clr);
            levelT2 = findViewById(R.id.level2Tscore_clr);
            levelT3 = findViewById(R.id.level3Tscore_clr);
            levelT4 = findViewById(R.id.level4Tscore_clr);
            levelT5 = findViewById(R.id.level5Tscore_clr);
            levelT6 = findViewById(R.id.level6Tscore_clr);
            levelT7 = findViewById(R.id.level7Tscore_clr);
            levelT8 = findViewById(R.id.level8Tscore_clr);
            levelT9 = findViewById(R.id.level9Tscore_clr);
            levelT10 = findViewById(R.id.level10Tscore_clr);
            levelT11 = findViewById(R.id.level11Tscore_clr);
            levelT12 = findViewById(R.id.level12Tscore_clr);
            levelT13 = findViewById(R.id.level13Tscore_clr);
            levelT14 = findViewById(R.id.level14Tscore_clr);
            levelT15 = findViewById(R.id.level15Tscore_clr);
            levelT16 = findViewById(R.id.level16Tscore_clr);
            levelT17 = findViewById(R.id.level17Tscore_clr);
            levelT18 = findViewById(R.id.level18Tscore_clr);
            levelT19 = findViewById(R.id.level19Tscore_clr);
            levelT20 = findViewById(R.id.level20Tscore_clr);

            // Tested from the highest threshold down, so only the first matching branch runs. For
            // example, completedLevel 5 fails > 13 down to > 5, passes > 4, shows progBar5 and
            // hides progBar1. A value of 1 or less matches nothing, leaving progBar1 as the layout
            // set it. Any value of 14 or more lands on progBar14.
            if (completedLevel > 13) {
                progBar14.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (completedLevel > 12) {
                progBar13.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);

            } else if (completedLevel > 11) {
                progBar12.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);

            } else if (completedLevel > 10) {
                progBar11.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);

            } else if (completedLevel > 9) {
                progBar10.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);

            } else if (completedLevel > 8) {
                progBar9.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);

            } else if (completedLevel > 7) {
                progBar8.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);

            } else if (completedLevel > 6) {
                progBar7.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);

            } else if (completedLevel > 5) {
                progBar6.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);

            } else if (completedLevel > 4) {
                progBar5.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);

            } else if (completedLevel > 3) {
                progBar4.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);

            } else if (completedLevel > 2) {
                progBar3.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);

            } else if (completedLevel > 1) {
                progBar2.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);

            }
            // Unlike the marker chain, each row test is a separate if. The swaps therefore
            // accumulate: completedLevel 4 swaps rows 2, 3 and 4. Row 1 has no swap, since it is
            // playable from the start.
            if (completedLevel > 1) {
                // Hiding the "NonCompleted" layout and showing the "Completed" one turns the row
                // into the tap target wired up further down.
                LinearLayout l1 = findViewById(R.id.LinearLayout2NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout2Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

            // Same rule one level higher: row 3 opens once completedLevel reaches 3.
            if (completedLevel > 2) {

                LinearLayout l1 = findViewById(R.id.LinearLayout3NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout3Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

            // Row 4 opens once completedLevel reaches 4.
            if (completedLevel > 3) {

                LinearLayout l1 = findViewById(R.id.LinearLayout4NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout4Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

            // Row 5 opens once completedLevel reaches 5.
            if (completedLevel > 4) {

                LinearLayout l1 = findViewById(R.id.LinearLayout5NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout5Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

            // Row 6 opens once completedLevel reaches 6.
            if (completedLevel > 5) {

                LinearLayout l1 = findViewById(R.id.LinearLayout6NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout6Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

            // Row 7 opens once completedLevel reaches 7.
            if (completedLevel > 6) {

                LinearLayout l1 = findViewById(R.id.LinearLayout7NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout7Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

            // Row 8 opens once completedLevel reaches 8.
            if (completedLevel > 7) {

                LinearLayout l1 = findViewById(R.id.LinearLayout8NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout8Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

            // Row 9 opens once completedLevel reaches 9.
            if (completedLevel > 8) {

                LinearLayout l1 = findViewById(R.id.LinearLayout9NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout9Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

            // Row 10 opens once completedLevel reaches 10.
            if (completedLevel > 9) {

                LinearLayout l1 = findViewById(R.id.LinearLayout10NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout10Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

            // Row 11 opens once completedLevel reaches 11.
            if (completedLevel > 10) {

                LinearLayout l1 = findViewById(R.id.LinearLayout11NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout11Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

            // Row 12 opens once completedLevel reaches 12.
            if (completedLevel > 11) {

                LinearLayout l1 = findViewById(R.id.LinearLayout12NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout12Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }
            // Row 13 opens once completedLevel reaches 13.
            if (completedLevel > 12) {

                LinearLayout l1 = findViewById(R.id.LinearLayout13NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout13Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

            // Row 14 opens once completedLevel reaches 14. This is also the last level with its
            // own progress marker.
            if (completedLevel > 13) {

                LinearLayout l1 = findViewById(R.id.LinearLayout14NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout14Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

            // Rows 15 to 20 have no progress marker of their own. They still unlock by the same
            // rule, while the marker stays at progBar14.
            if (completedLevel >  14) {

                LinearLayout l1 = findViewById(R.id.LinearLayout15NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout15Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

            if (completedLevel >  15) {

                LinearLayout l1 = findViewById(R.id.LinearLayout16NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout16Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

            if (completedLevel >  16) {

                LinearLayout l1 = findViewById(R.id.LinearLayout17NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout17Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

            // Row 18 opens once completedLevel reaches 18.
            if (completedLevel > 17) {
                LinearLayout l1 = findViewById(R.id.LinearLayout18NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout18Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);
            }

            if (completedLevel > 18) {

                LinearLayout l1 = findViewById(R.id.LinearLayout19NonCompleted_clr);

                LinearLayout l1C = findViewById(R.id.LinearLayout19Completed_clr);
                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

            // The last row needs completedLevel of at least 20. Larger stored values unlock
            // nothing further.
            if (completedLevel > 19) {

                LinearLayout l1 = findViewById(R.id.LinearLayout20NonCompleted_clr);
                LinearLayout l1C = findViewById(R.id.LinearLayout20Completed_clr);

                l1.setVisibility(View.GONE);
                l1C.setVisibility(View.VISIBLE);

            }

        } catch (Exception e) {

        }
        // Level 1's listener has no completedLevel guard, so its row always starts the game.
        level1 = findViewById(R.id.LinearLayout1Completed_clr);
        level1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // level is written before the connectivity check. It therefore changes even when
                // the dialog is shown instead of the game.
                BrainVsBrainGameActivity.level = 1;
                if (isConnectingToInternet()) {
                    // Level 1 uses the base target of 10. Each later level adds 5.
                    BrainVsBrainGameActivity.targetScore = 10;
                    Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                    startActivity(intent);
                    // finish removes this picker from the back stack. Leaving the game does not
                    // return to this instance, so a new picker rereads the saved count.
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });

        // Listeners are attached to the "Completed" layouts, the same views swapped in above.
        level2 = findViewById(R.id.LinearLayout2Completed_clr);
        level2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout2Completed_clr);

                // The guard repeats the unlock rule, so taps do nothing while completedLevel is 1.
                if (completedLevel > 1) {
                    BrainVsBrainGameActivity.level = 2;
                    if (isConnectingToInternet()) {
                        // Level 2 target: 10 + 5 × 1 = 15.
                        BrainVsBrainGameActivity.targetScore = 15;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level3 = findViewById(R.id.LinearLayout3Completed_clr);
        level3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout3Completed_clr);

                // Unlocked from completedLevel 3 on, matching the row swap above.
                if (completedLevel > 2) {
                    BrainVsBrainGameActivity.level = 3;
                    if (isConnectingToInternet()) {
                        // Level 3 target: 10 + 5 × 2 = 20.
                        BrainVsBrainGameActivity.targetScore = 20;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level4 = findViewById(R.id.LinearLayout4Completed_clr);
        level4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout4Completed_clr);

                // Unlocked from completedLevel 4 on.
                if (completedLevel > 3) {

                    BrainVsBrainGameActivity.level = 4;
                    if (isConnectingToInternet()) {
                        // Level 4 target: 10 + 5 × 3 = 25.
                        BrainVsBrainGameActivity.targetScore = 25;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level5 = findViewById(R.id.LinearLayout5Completed_clr);
        level5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout5Completed_clr);

                // Unlocked from completedLevel 5 on.
                if (completedLevel > 4) {

                    BrainVsBrainGameActivity.level = 5;
                    if (isConnectingToInternet()) {
                        // Level 5 target: 10 + 5 × 4 = 30.
                        BrainVsBrainGameActivity.targetScore = 30;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level6 = findViewById(R.id.LinearLayout6Completed_clr);
        level6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout6Completed_clr);

                // Unlocked from completedLevel 6 on.
                if (completedLevel > 5) {

                    BrainVsBrainGameActivity.level = 6;
                    if (isConnectingToInternet()) {
                        // Level 6 target: 10 + 5 × 5 = 35.
                        BrainVsBrainGameActivity.targetScore = 35;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level7 = findViewById(R.id.LinearLayout7Completed_clr);
        level7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout7Completed_clr);

                // Unlocked from completedLevel 7 on.
                if (completedLevel > 6) {

                    BrainVsBrainGameActivity.level = 7;
                    if (isConnectingToInternet()) {
                        // Level 7 target: 10 + 5 × 6 = 40.
                        BrainVsBrainGameActivity.targetScore = 40;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level8 = findViewById(R.id.LinearLayout8Completed_clr);
        level8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout8Completed_clr);

                // Unlocked from completedLevel 8 on.
                if (completedLevel > 7) {

                    BrainVsBrainGameActivity.level = 8;
                    if (isConnectingToInternet()) {
                        // Level 8 target: 10 + 5 × 7 = 45.
                        BrainVsBrainGameActivity.targetScore = 45;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level9 = findViewById(R.id.LinearLayout9Completed_clr);
        level9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout9Completed_clr);
                // Unlocked from completedLevel 9 on.
                if (completedLevel > 8) {
                    BrainVsBrainGameActivity.level = 9;
                    if (isConnectingToInternet()) {
                        // Level 9 target: 10 + 5 × 8 = 50.
                        BrainVsBrainGameActivity.targetScore = 50;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level10 = findViewById(R.id.LinearLayout10Completed_clr);
        level10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout10Completed_clr);
                // Unlocked from completedLevel 10 on.
                if (completedLevel > 9) {

                    BrainVsBrainGameActivity.level = 10;
                    if (isConnectingToInternet()) {
                        // Level 10 target: 10 + 5 × 9 = 55.
                        BrainVsBrainGameActivity.targetScore = 55;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level11 = findViewById(R.id.LinearLayout11Completed_clr);
        level11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout11Completed_clr);
                // Unlocked from completedLevel 11 on.
                if (completedLevel > 10) {
                    BrainVsBrainGameActivity.level = 11;
                    if (isConnectingToInternet()) {
                        // Level 11 target: 10 + 5 × 10 = 60.
                        BrainVsBrainGameActivity.targetScore = 60;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level12 = findViewById(R.id.LinearLayout12Completed_clr);
        level12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout12Completed_clr);
                // Unlocked from completedLevel 12 on.
                if (completedLevel > 11) {
                    BrainVsBrainGameActivity.level = 12;
                    if (isConnectingToInternet()) {
                        // Level 12 target: 10 + 5 × 11 = 65.
                        BrainVsBrainGameActivity.targetScore = 65;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level13 = findViewById(R.id.LinearLayout13Completed_clr);
        level13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout13Completed_clr);
                // Unlocked from completedLevel 13 on.
                if (completedLevel > 12) {
                    BrainVsBrainGameActivity.level = 13;
                    if (isConnectingToInternet()) {
                        // Level 13 target: 10 + 5 × 12 = 70.
                        BrainVsBrainGameActivity.targetScore = 70;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level14 = findViewById(R.id.LinearLayout14Completed_clr);
        level14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout14Completed_clr);
                // Unlocked from completedLevel 14 on.
                if (completedLevel > 13) {

                    BrainVsBrainGameActivity.level = 14;
                    if (isConnectingToInternet()) {
                        // Level 14 target: 10 + 5 × 13 = 75.
                        BrainVsBrainGameActivity.targetScore = 75;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level15 = findViewById(R.id.LinearLayout15Completed_clr);
        level15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout15Completed_clr);
                // Unlocked from completedLevel 15 on. From this row to row 20, the connectivity
                // check has no else branch, so a false result starts nothing and shows no dialog.
                if (completedLevel > 14) {
                    BrainVsBrainGameActivity.level = 15;
                    if (isConnectingToInternet()) {
                        // Level 15 target: 10 + 5 × 14 = 80.
                        BrainVsBrainGameActivity.targetScore = 80;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        level16 = findViewById(R.id.LinearLayout16Completed_clr);
        level16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout16Completed_clr);
                // Unlocked from completedLevel 16 on.
                if (completedLevel > 15) {

                    BrainVsBrainGameActivity.level = 16;
                    if (isConnectingToInternet()) {
                        // Level 16 target: 10 + 5 × 15 = 85.
                        BrainVsBrainGameActivity.targetScore = 85;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        level17 = findViewById(R.id.LinearLayout17Completed_clr);
        level17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout17Completed_clr);
                // Unlocked from completedLevel 17 on.
                if (completedLevel > 16) {

                    BrainVsBrainGameActivity.level = 17;
                    if (isConnectingToInternet()) {
                        // Level 17 target: 10 + 5 × 16 = 90.
                        BrainVsBrainGameActivity.targetScore = 90;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        level18 = findViewById(R.id.LinearLayout18Completed_clr);
        level18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout18Completed_clr);
                // Unlocked from completedLevel 18 on.
                if (completedLevel > 17) {

                    BrainVsBrainGameActivity.level = 18;
                    if (isConnectingToInternet()) {
                        // Level 18 target: 10 + 5 × 17 = 95.
                        BrainVsBrainGameActivity.targetScore = 95;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        level19 = findViewById(R.id.LinearLayout19Completed_clr);
        level19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout19Completed_clr);
                // Unlocked from completedLevel 19 on.
                if (completedLevel > 18) {

                    BrainVsBrainGameActivity.level = 19;
                    if (isConnectingToInternet()) {
                        // Level 19 target: 10 + 5 × 18 = 100.
                        BrainVsBrainGameActivity.targetScore = 100;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        level20 = findViewById(R.id.LinearLayout20Completed_clr);
        level20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout l1C = findViewById(R.id.LinearLayout20Completed_clr);
                // The final level needs completedLevel of at least 20.
                if (completedLevel > 19) {

                    BrainVsBrainGameActivity.level = 20;
                    if (isConnectingToInternet()) {
                        // Level 20 target: 10 + 5 × 19 = 105, the highest target set on this
                        // screen.
                        BrainVsBrainGameActivity.targetScore = 105;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

    }

    /**
     * Shows a modal notice when a row listener's connectivity check fails. The picker stays open,
     * and level has already been written.
     */
    public void AlertInternetCheck() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With setCancelable(false), back presses and outside taps do not close the dialog. Only
        // the OK button does.
        builder.setTitle("Internet Access").setMessage("Please Establish Internet Connection To Play This Game")
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // cancel() closes the dialog. Nothing else happens, so the user stays on
                        // the picker and can tap the row again.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Reports a connection in every case, whatever the network state.
    public boolean isConnectingToInternet() {
        // Asks the system connectivity service for every known network. If the service is
        // unavailable, the null check skips the scan.
        ConnectivityManager connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // getAllNetworkInfo returns one entry per network type. A null array is also skipped.
            NetworkInfo[] networkInfoArrary = connectivityManager.getAllNetworkInfo();
            if (networkInfoArrary != null) {
                // Scans the entries in order and stops at the first one in the CONNECTED state.
                for (int i = 0; i < networkInfoArrary.length; i++) {
                    if (networkInfoArrary[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        // Reached when no entry is CONNECTED or the manager or array was null.
        return true;
    }
}
