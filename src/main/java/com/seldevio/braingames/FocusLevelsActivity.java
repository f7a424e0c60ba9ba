/*
 * Builds the level picker for the focus game from one saved number. onCreate reads the int under
 * key "focus" in the "MyPrefs" preferences, with a default of 1. It shows one matching progress
 * image and swaps the "NonCompleted" layout of each unlocked level for its "Completed" layout. It
 * then attaches a click listener to each Completed layout. A click writes the chosen level into
 * the static FocusActivity.level field, starts FocusActivity and finishes this screen. The help
 * icon opens the tutorial the same way, by setting a static field first. Back goes to
 * MegaMenuActivity.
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
 * Extends AppCompatActivity so the layout's Toolbar can be installed with setSupportActionBar. All
 * state lives in view fields found in onCreate.
 */
public class FocusLevelsActivity extends AppCompatActivity{
    /**
     * Holds the "MyPrefs" preferences after onCreate reads them. Only the "focus" key is read
     * here.
     */
    SharedPreferences sharedPreferences ;
    /**
     * Fourteen progress images. onCreate makes at most one of them visible in place of progBar1,
     * chosen by the saved level count.
     */
    ImageView progBar1, progBar2, progBar3, progBar4, progBar5, progBar6, progBar7,
            progBar8,progBar9,progBar10,progBar11,progBar12,progBar13,progBar14;
    /**
     * Score text views for the twenty levels. onCreate only looks them up.
     */
    TextView levelT1,levelT2,levelT3,levelT4,levelT5,levelT6,levelT7,levelT8,levelT9,levelT10,levelT11,
            levelT12,levelT13,levelT14,levelT15,levelT16,levelT17,levelT18,levelT19, levelT20;
    /**
     * The "Completed" layout of each of the twenty levels. Each one gets a click listener that
     * launches its level. Levels 16 to 20 are looked up inside the try block and again after it.
     */
    private LinearLayout level1, level2, level3, level4, level5, level6, level7,
            level8,level9,level10,level11,level12,level13,level14, level15,level16,level17,level18,
            level19,level20;

    /**
     * Set to this activity in onCreate so the anonymous listeners can build Intents without
     * writing FocusLevelsActivity.this.
     */
    private Context context;
    /**
     * Toolbar from the layout, installed as the support action bar.
     */
    private Toolbar mToolbar;

    /**
     * Runs once each time the screen is created. Because every path away from here calls finish(),
     * progress is re-read every time the picker is reopened.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared-element transitions on Window exist only from API 21, so older devices skip them
        // and open without the animated logo.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition));
            getWindow().setSharedElementExitTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition));
        }

        // Must come before every findViewById call; otherwise each lookup would return null.
        setContentView(R.layout.activity_focus_levels);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The shared logo and toolbar title are set in code. The same layout views get the focus
        // skill's drawable and string here.
        ImageView logo = findViewById(R.id.sharedElemntLogo);
        logo.setImageResource(R.drawable.focus);
        TextView tv_title = findViewById(R.id.tv_title_toolbar);
        tv_title.setText(R.string.focus_skill);

        // Needs to be assigned before any listener fires. Each listener reads this field when it
        // creates an Intent.
        context = this;
        ImageView help_icon = findViewById(R.id.help_icon);
        // Opens the tutorial screen for this game.
        help_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,TutorialsActivity.class);
                // TutorialsActivity reads the static gameNumber, so it is written before
                // startActivity. The value 9 is what this screen passes.
                TutorialsActivity.gameNumber = 9;
                startActivity(intent);
            }
        });

        // Any exception from analytics setup or event tracking is caught and dropped, so the level
        // list still builds.
        try{
            //Initialize Google Analytics Tracker
            AnalyticsTrackers.initialize(this);
            GoogleAnalyticHelper raisedButton = new GoogleAnalyticHelper();
            raisedButton.trackEvent("focusLevel","focusLevel","focusLevel");
        }catch(Exception e){

        }

        // Covers the whole progress display. If any step throws, the rest of this block is
        // skipped, but the click listeners below are still attached because they come after the
        // catch.
        try {
        AnimationUtils.loadAnimation(context, R.anim.bounce);

        //retrieving Progressbar status of game
        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        sharedPreferences.edit();

        // Saved progress count. With no saved value it is 1, so only level 1 and progBar1 are
        // shown as laid out. Example: a stored 5 shows progBar5 and unlocks levels 2 to 5.
        int Lcompleted = sharedPreferences.getInt("focus", 1);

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


        // These five lookups also happen again below, before their listeners are attached. That
        // keeps the fields filled even if an earlier step in this block throws.
        level16 = findViewById(R.id.LinearLayout16Completed_clr);
        level17 = findViewById(R.id.LinearLayout17Completed_clr);
        level18 = findViewById(R.id.LinearLayout18Completed_clr);
        level19 = findViewById(R.id.LinearLayout19Completed_clr);
        level20 = findViewById(R.id.LinearLayout20Completed_clr);


        // Checks thresholds from highest to lowest so that only the first match shows its image.
        // Example: Lcompleted = 9 fails > 13 through > 9 and matches > 8, so progBar9 is shown.
        // Any value above 13 shows progBar14, and a value of 1 or less matches no branch.
        if (Lcompleted > 13) {
            progBar14.setVisibility(View.VISIBLE);
            // Each branch hides progBar1 while showing its own image. No other progress image is
            // touched, so exactly one replaces the default.
            progBar1.setVisibility(View.GONE);

        } else if (Lcompleted > 12) {
            progBar13.setVisibility(View.VISIBLE);
            progBar1.setVisibility(View.GONE);
        } else if (Lcompleted > 11) {
            progBar12.setVisibility(View.VISIBLE);
            progBar1.setVisibility(View.GONE);
        } else if (Lcompleted > 10) {
            progBar11.setVisibility(View.VISIBLE);
            progBar1.setVisibility(View.GONE);
        } else if (Lcompleted > 9) {
            progBar10.setVisibility(View.VISIBLE);
            progBar1.setVisibility(View.GONE);
        } else if (Lcompleted > 8) {
            progBar9.setVisibility(View.VISIBLE);
            progBar1.setVisibility(View.GONE);
        } else if (Lcompleted > 7) {
            progBar8.setVisibility(View.VISIBLE);
            progBar1.setVisibility(View.GONE);
        } else if (Lcompleted > 6) {
            progBar7.setVisibility(View.VISIBLE);
            progBar1.setVisibility(View.GONE);
        } else if (Lcompleted > 5) {
            progBar6.setVisibility(View.VISIBLE);
            progBar1.setVisibility(View.GONE);
        } else if (Lcompleted > 4) {
            progBar5.setVisibility(View.VISIBLE);
            progBar1.setVisibility(View.GONE);
        } else if (Lcompleted > 3) {
            progBar4.setVisibility(View.VISIBLE);
            progBar1.setVisibility(View.GONE);
        } else if (Lcompleted > 2) {
            progBar3.setVisibility(View.VISIBLE);
            progBar1.setVisibility(View.GONE);
        } else if (Lcompleted > 1) {
            progBar2.setVisibility(View.VISIBLE);
            progBar1.setVisibility(View.GONE);
        }
        // Separate ifs rather than else-if, so unlocking is cumulative. Example: Lcompleted = 3
        // passes the > 1 and > 2 checks, turning levels 2 and 3 to Completed, and stops at > 3.
        if(Lcompleted > 1){
            // Local lookups used only to swap visibility. The Completed layout becomes VISIBLE,
            // which the level's click listener below checks before launching.
            LinearLayout level2NonCompleted = findViewById(R.id.LinearLayout2NonCompleted_clr);
            LinearLayout level2Completed = findViewById(R.id.LinearLayout2Completed_clr);
            level2NonCompleted.setVisibility(View.GONE);
            level2Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 2){
            LinearLayout level3NonCompleted = findViewById(R.id.LinearLayout3NonCompleted_clr);
            LinearLayout level3Completed = findViewById(R.id.LinearLayout3Completed_clr);
            level3NonCompleted.setVisibility(View.GONE);
            level3Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 3){
            LinearLayout level4NonCompleted = findViewById(R.id.LinearLayout4NonCompleted_clr);
            LinearLayout level4Completed = findViewById(R.id.LinearLayout4Completed_clr);
            level4NonCompleted.setVisibility(View.GONE);
            level4Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 4){
            LinearLayout level5NonCompleted = findViewById(R.id.LinearLayout5NonCompleted_clr);
            LinearLayout level5Completed = findViewById(R.id.LinearLayout5Completed_clr);
            level5NonCompleted.setVisibility(View.GONE);
            level5Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 5){
            LinearLayout level6NonCompleted = findViewById(R.id.LinearLayout6NonCompleted_clr);
            LinearLayout level6Completed = findViewById(R.id.LinearLayout6Completed_clr);
            level6NonCompleted.setVisibility(View.GONE);
            level6Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 6){
            LinearLayout level7NonCompleted = findViewById(R.id.LinearLayout7NonCompleted_clr);
            LinearLayout level7Completed = findViewById(R.id.LinearLayout7Completed_clr);
            level7NonCompleted.setVisibility(View.GONE);
            level7Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 7){
            LinearLayout level8NonCompleted = findViewById(R.id.LinearLayout8NonCompleted_clr);
            LinearLayout level8Completed = findViewById(R.id.LinearLayout8Completed_clr);
            level8NonCompleted.setVisibility(View.GONE);
            level8Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 8){
            LinearLayout level9NonCompleted = findViewById(R.id.LinearLayout9NonCompleted_clr);
            LinearLayout level9Completed = findViewById(R.id.LinearLayout9Completed_clr);
            level9NonCompleted.setVisibility(View.GONE);
            level9Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 9){
            LinearLayout level10NonCompleted = findViewById(R.id.LinearLayout10NonCompleted_clr);
            LinearLayout level10Completed = findViewById(R.id.LinearLayout10Completed_clr);
            level10NonCompleted.setVisibility(View.GONE);
            level10Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 10){
            LinearLayout level11NonCompleted = findViewById(R.id.LinearLayout11NonCompleted_clr);
            LinearLayout level11Completed = findViewById(R.id.LinearLayout11Completed_clr);
            level11NonCompleted.setVisibility(View.GONE);
            level11Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 11){
            LinearLayout level12NonCompleted = findViewById(R.id.LinearLayout12NonCompleted_clr);
            LinearLayout level12Completed = findViewById(R.id.LinearLayout12Completed_clr);
            level12NonCompleted.setVisibility(View.GONE);
            level12Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 12){
            LinearLayout level13NonCompleted = findViewById(R.id.LinearLayout13NonCompleted_clr);
            LinearLayout level13Completed = findViewById(R.id.LinearLayout13Completed_clr);
            level13NonCompleted.setVisibility(View.GONE);
            level13Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 13){
            LinearLayout level14NonCompleted = findViewById(R.id.LinearLayout14NonCompleted_clr);
            LinearLayout level14Completed = findViewById(R.id.LinearLayout14Completed_clr);
            level14NonCompleted.setVisibility(View.GONE);
            level14Completed.setVisibility(View.VISIBLE);
        }
        // Same swap for level 15. Any count above 19 unlocks all twenty levels, and larger values
        // change nothing further.
        if(Lcompleted > 14){
            LinearLayout level15NonCompleted = findViewById(R.id.LinearLayout15NonCompleted_clr);
            LinearLayout level15Completed = findViewById(R.id.LinearLayout15Completed_clr);
            level15NonCompleted.setVisibility(View.GONE);
            level15Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 15){
            LinearLayout level16NonCompleted = findViewById(R.id.LinearLayout16NonCompleted_clr);
            LinearLayout level16Completed = findViewById(R.id.LinearLayout16Completed_clr);
            level16NonCompleted.setVisibility(View.GONE);
            level16Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 16){
            LinearLayout level17NonCompleted = findViewById(R.id.LinearLayout17NonCompleted_clr);
            LinearLayout level17Completed = findViewById(R.id.LinearLayout17Completed_clr);
            level17NonCompleted.setVisibility(View.GONE);
            level17Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 17){
            LinearLayout level18NonCompleted = findViewById(R.id.LinearLayout18NonCompleted_clr);
            LinearLayout level18Completed = findViewById(R.id.LinearLayout18Completed_clr);
            level18NonCompleted.setVisibility(View.GONE);
            level18Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 18){
            LinearLayout level19NonCompleted = findViewById(R.id.LinearLayout19NonCompleted_clr);
            LinearLayout level19Completed = findViewById(R.id.LinearLayout19Completed_clr);
            level19NonCompleted.setVisibility(View.GONE);
            level19Completed.setVisibility(View.VISIBLE);
        }
        if(Lcompleted > 19){
            LinearLayout level20NonCompleted = findViewById(R.id.LinearLayout20NonCompleted_clr);
            LinearLayout level20Completed = findViewById(R.id.LinearLayout20Completed_clr);
            level20NonCompleted.setVisibility(View.GONE);
            level20Completed.setVisibility(View.VISIBLE);
        }

    }catch(Exception e){

    }
        // Level 1 is launched without a visibility check and without writing FocusActivity.level.
        // It opens the game if isConnectingToInternet returns true, otherwise it shows the
        // connection dialog.
        level1 = findViewById(R.id.LinearLayout1Completed_clr);
        level1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(isConnectingToInternet()) {
                    Intent intent = new Intent(context, FocusActivity.class);
                    startActivity(intent);
                    // finish() removes the picker from the back stack. The next visit rebuilds it
                    // in onCreate and re-reads the saved count.
                    finish();
                }else{
                    AlertInternetCheck();
                }
            }
        });


        // Template for levels 2 to 20. The field is re-read here so the anonymous listener can
        // test its visibility.
        level2 = findViewById(R.id.LinearLayout2Completed_clr);
        level2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Acts only when the progress check above made this layout VISIBLE, which for
                // level 2 means Lcompleted > 1. Otherwise the click does nothing.
                if (level2.getVisibility() == View.VISIBLE) {
                    // FocusActivity reads this static field, so it must be written before
                    // startActivity. The write happens before the connection check, so it stays
                    // set even when the dialog appears instead.
                    FocusActivity.level = 2;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }
                }
            }
        });

        // Same as level 2. It becomes clickable once the saved count exceeds 2.
        level3 = findViewById(R.id.LinearLayout3Completed_clr);
        level3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level3.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 3;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });

        level4 = findViewById(R.id.LinearLayout4Completed_clr);
        level4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level4.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 4;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });

        level5 = findViewById(R.id.LinearLayout5Completed_clr);
        level5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level5.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 5;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });
        level6 = findViewById(R.id.LinearLayout6Completed_clr);
        level6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level6.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 6;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });

        level7 = findViewById(R.id.LinearLayout7Completed_clr);
        level7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level7.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 7;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });

        level8 = findViewById(R.id.LinearLayout8Completed_clr);
        level8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level8.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 8;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });

        level9 = findViewById(R.id.LinearLayout9Completed_clr);
        level9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level9.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 9;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });

        // Level 10 follows the same pattern. It needs Lcompleted > 9 for its Completed layout to
        // be visible.
        level10 = findViewById(R.id.LinearLayout10Completed_clr);
        level10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level10.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 10;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });

        level11 = findViewById(R.id.LinearLayout11Completed_clr);
        level11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level11.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 11;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });

        level12 = findViewById(R.id.LinearLayout12Completed_clr);
        level12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level12.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 12;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });
        level13 = findViewById(R.id.LinearLayout13Completed_clr);
        level13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level13.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 13;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });
        level14 = findViewById(R.id.LinearLayout14Completed_clr);
        level14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level14.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 14;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });
        level15 = findViewById(R.id.LinearLayout15Completed_clr);
        level15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level15.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 15;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });

        // Reassigns the field found in the try block to the same layout id. The listener is
        // therefore attached even if the try block stopped before its own lookup.
        level16 = findViewById(R.id.LinearLayout16Completed_clr);
        level16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level16.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 16;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });

        level17 = findViewById(R.id.LinearLayout17Completed_clr);
        level17.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level17.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 17;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });

        level18 = findViewById(R.id.LinearLayout18Completed_clr);
        level18.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level18.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 18;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });
        level19 = findViewById(R.id.LinearLayout19Completed_clr);
        level19.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level19.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 19;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });
        // Highest level. It is reachable only when the saved count exceeds 19.
        level20 = findViewById(R.id.LinearLayout20Completed_clr);
        level20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (level20.getVisibility() == View.VISIBLE) {
                    FocusActivity.level = 20;
                    if(isConnectingToInternet()) {
                        Intent intent = new Intent(context, FocusActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        AlertInternetCheck();
                    }

                }
            }
        });

    }

    /**
     * Used by every level listener to choose between starting FocusActivity and calling
     * AlertInternetCheck.
     */
    public boolean isConnectingToInternet(){

        // getSystemService can return null, so the network scan runs only when a
        // ConnectivityManager exists.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            // Scans every network the manager reports and returns true at the first one whose
            // state is CONNECTED. A null array skips the scan.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }

        }
        return true;
    }
    /**
     * Shows a modal notice and keeps the user on the level list. No level is started from here.
     */
    public void AlertInternetCheck(){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Internet Access");
        builder1.setMessage("Please Establish Internet Connection To Play This Game");
        // Not cancelable, so the back key and touches outside the dialog do not close it. Only the
        // OK button dismisses it.
        builder1.setCancelable(false);


        builder1.setNegativeButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes the dialog with no other effect. FocusActivity.level keeps the
                        // value the listener wrote before calling here.
                        dialog.cancel();
                    }
                });



        // create() is followed by show() on this activity's window, so the dialog belongs to the
        // level picker.
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Sends back presses to the main menu instead of whatever screen came before.
     */
    @Override
    public void onBackPressed() {
        // The default handling runs first and finishes this activity. Then MegaMenuActivity is
        // started, so back from this screen lands on the menu.
        super.onBackPressed();
        startActivity(new Intent(context, MegaMenuActivity.class));
        // Calls finish() again after the default handling. This makes sure the picker is not left
        // in the back stack beneath the menu.
        finish();
    }
}
