/*
 * Shows the level-selection screen for the left-versus-right-brain game and launches the chosen
 * level. In onCreate it reads the highest unlocked level from the MyPrefs preferences, shows one
 * progress image for that value, and swaps each unlocked row from its locked layout to its
 * completed layout. It then attaches a click listener to each of the twenty completed rows. A tap
 * on level N goes ahead only when the stored value is at least N; level 1 has no such check. The
 * listener writes the level number and a target score into static fields of
 * BrainVsBrainGameActivity, starts that activity and finishes this one, or shows the
 * AlertInternetCheck dialog when isConnectingToInternet returns false.
 */
package com.seldevio.braingames.game.left_right_brain;

import com.seldevio.braingames.BrainVsBrainGameActivity;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.seldevio.braingames.AnalyticsTrackers;
import com.seldevio.braingames.GoogleAnalyticHelper;
import com.seldevio.braingames.R;
import com.seldevio.braingames.TutorialsActivity;
import com.seldevio.braingames.util.AdsUtils;

/**
 * All state is filled in during onCreate, and the click listeners read the completedLevel snapshot
 * taken there rather than re-reading preferences on each tap.
 */
public class BrainVsBrainLevelsActivity extends AppCompatActivity{
    /**
     * Level rows from the completed layouts, kept so each one can hold its own click listener.
     */
    private LinearLayout level1, level2, level3, level4, level5, level6, level7, level8, level9, level10, level11,
            level12, level13, level14, level15, level16, level17, level18, level19, level20;
    /**
     * Points at this activity so the anonymous listeners can build Intents without qualifying the
     * outer class.
     */
    private Context context;
    private Toolbar mToolbar;
    private SharedPreferences sharedPreferences;
    /**
     * The stored unlock value. It is read once in onCreate, so a change written elsewhere only
     * shows after the activity is created again.
     */
    int completedLevel;
    /**
     * Fourteen progress images. The chain in onCreate makes at most one of the second to
     * fourteenth visible, and hides the first.
     */
    private ImageView progBar1,progBar2,progBar3,progBar4,progBar5,progBar6,progBar7,progBar8,progBar9,
            progBar10,progBar11,progBar12,progBar13,progBar14;
    private TextView levelT1,levelT2,levelT3,levelT4,levelT5,levelT6,levelT7,levelT8,levelT9,levelT10,levelT11,levelT12,levelT13,levelT14,levelT15,
            levelT16,levelT17,levelT18,levelT19,levelT20;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
// Shared-element transition APIs only exist from Lollipop (API 21), so older devices skip the logo
// animation and just show the layout.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
    // The enter transition must be set before setContentView so the shared logo view can animate
    // in from the calling screen.
    getWindow().setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition));
}
        setContentView(R.layout.activity_brain_vs_brain_levels);
        // Places an ad banner into the max_ad_view container. It uses the application context, so
        // the banner helper does not hold this activity's context.
        AdsUtils.addBanner(findViewById(R.id.max_ad_view),getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The shared-element logo gets this game's artwork, and the toolbar title is set to the
        // game's name below.
        ImageView logo_imageView = findViewById(R.id.sharedElemntLogo);
        logo_imageView.setImageResource(R.drawable.brainvsbrain);
        TextView title = findViewById(R.id.tv_title_toolbar);
        title.setText(R.string.left_vs_right_brain);
        // Set here, before any listener can fire, because every onClick below reads this field.
        context = this;
        ImageView running_tutorial = findViewById(R.id.help_icon);
        running_tutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TutorialsActivity.class);
                // The tutorial screen reads a static field rather than an Intent extra, so the
                // value must be written before startActivity.
                TutorialsActivity.gameNumber = 2;
                startActivity(intent);
            }
        });


        // Everything from here to the catch runs inside one try. An exception anywhere stops the
        // remaining visibility updates for this visit, but the click listeners below are still
        // attached because they sit outside the try.
        try {
            AnimationUtils.loadAnimation(context, R.anim.bounce);
            // Analytics setup and the event are wrapped separately, so a failure there does not
            // stop the level display from being built.
            try {
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
                googleAnalyticHelper.trackEvent("bvbLevel","bvbLevel","bvbLevel");
            }catch (Exception e){

            }

            // MODE_PRIVATE keeps the file readable only by this app; other screens must use the
            // same "MyPrefs" name and key to share the value.
            sharedPreferences=getSharedPreferences("MyPrefs",MODE_PRIVATE);
            // Defaults to 1 when nothing is stored, so on first launch only level 1 is playable
            // and none of the unlock branches below run.
            completedLevel =sharedPreferences.getInt("brainvsbrain_level",1);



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

            levelT1=findViewById(R.id.level1Tscore_clr);
            levelT2=findViewById(R.id.level2Tscore_clr);
            levelT3=findViewById(R.id.level3Tscore_clr);
            levelT4=findViewById(R.id.level4Tscore_clr);
            levelT5=findViewById(R.id.level5Tscore_clr);
            levelT6=findViewById(R.id.level6Tscore_clr);
            levelT7=findViewById(R.id.level7Tscore_clr);
            levelT8=findViewById(R.id.level8Tscore_clr);
            levelT9=findViewById(R.id.level9Tscore_clr);
            levelT10=findViewById(R.id.level10Tscore_clr);
            levelT11=findViewById(R.id.level11Tscore_clr);
            levelT12=findViewById(R.id.level12Tscore_clr);
            levelT13=findViewById(R.id.level13Tscore_clr);
            levelT14=findViewById(R.id.level14Tscore_clr);
            levelT15=findViewById(R.id.level15Tscore_clr);
            levelT16=findViewById(R.id.level16Tscore_clr);
            levelT17=findViewById(R.id.level17Tscore_clr);
            levelT18=findViewById(R.id.level18Tscore_clr);
            levelT19=findViewById(R.id.level19Tscore_clr);
            levelT20=findViewById(R.id.level20Tscore_clr);



            // Checked from highest to lowest, so only the first matching branch runs and exactly
            // one progress image appears. For example, a value of 5 fails the checks for 13 down
            // to 5 and matches completedLevel > 4, showing progBar5. Any value of 14 or more, up
            // to 20, shows progBar14. A value of 1 or less changes nothing, leaving progBar1 as
            // the layout defines it.
            if(completedLevel>13){
                progBar14.setVisibility(View.VISIBLE);
                // Each branch hides the first image so it is not shown alongside the chosen one.
                progBar1.setVisibility(View.GONE);
            }else if(completedLevel>12){
                progBar13.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }else if(completedLevel>11){
                progBar12.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }else if(completedLevel>10){
                progBar11.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }else if(completedLevel>9){
                progBar10.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }else if(completedLevel>8){
                progBar9.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }else if(completedLevel>7){
                progBar8.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }else if(completedLevel>6){
                progBar7.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }else if(completedLevel>5){
                progBar6.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }else if(completedLevel>4){
                progBar5.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }else if(completedLevel>3){
                progBar4.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }else if(completedLevel>2){
                progBar3.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }else if(completedLevel>1){
                progBar2.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }



            // Unlike the chain above, these are independent ifs and they add up. A value of 5 runs
            // the blocks for levels 2, 3, 4 and 5, so rows 2 to 5 switch to their completed layout
            // while rows 6 to 20 stay locked.
            if (completedLevel > 1) {
                LinearLayout ll2NonComp = findViewById(R.id.LinearLayout2NonCompleted_clr);
                LinearLayout ll2Comp = findViewById(R.id.LinearLayout2Completed_clr);
                // The locked and completed versions of a row are separate views; hiding one and
                // showing the other swaps how the row looks in place.
                ll2NonComp.setVisibility(View.GONE);
                ll2Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 2) {
                LinearLayout ll3NonComp = findViewById(R.id.LinearLayout3NonCompleted_clr);
                LinearLayout ll3Comp = findViewById(R.id.LinearLayout3Completed_clr);
                ll3NonComp.setVisibility(View.GONE);
                ll3Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 3) {
                LinearLayout ll4NonComp = findViewById(R.id.LinearLayout4NonCompleted_clr);
                LinearLayout ll4Comp = findViewById(R.id.LinearLayout4Completed_clr);
                ll4NonComp.setVisibility(View.GONE);
                ll4Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 4) {
                LinearLayout ll5NonComp = findViewById(R.id.LinearLayout5NonCompleted_clr);
                LinearLayout ll5Comp = findViewById(R.id.LinearLayout5Completed_clr);
                ll5NonComp.setVisibility(View.GONE);
                ll5Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 5) {
                LinearLayout ll6NonComp = findViewById(R.id.LinearLayout6NonCompleted_clr);
                LinearLayout ll6Comp = findViewById(R.id.LinearLayout6Completed_clr);
                ll6NonComp.setVisibility(View.GONE);
                ll6Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 6) {
                LinearLayout ll7NonComp = findViewById(R.id.LinearLayout7NonCompleted_clr);
                LinearLayout ll7Comp = findViewById(R.id.LinearLayout7Completed_clr);
                ll7NonComp.setVisibility(View.GONE);
                ll7Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 7) {
                LinearLayout ll8NonComp = findViewById(R.id.LinearLayout8NonCompleted_clr);
                LinearLayout ll8Comp = findViewById(R.id.LinearLayout8Completed_clr);
                ll8NonComp.setVisibility(View.GONE);
                ll8Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 8) {
                LinearLayout ll9NonComp = findViewById(R.id.LinearLayout9NonCompleted_clr);
                LinearLayout ll9Comp = findViewById(R.id.LinearLayout9Completed_clr);
                ll9NonComp.setVisibility(View.GONE);
                ll9Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 9) {
                LinearLayout ll10NonComp = findViewById(R.id.LinearLayout10NonCompleted_clr);
                LinearLayout ll10Comp = findViewById(R.id.LinearLayout10Completed_clr);
                ll10NonComp.setVisibility(View.GONE);
                ll10Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 10) {
                LinearLayout ll11NonComp = findViewById(R.id.LinearLayout11NonCompleted_clr);
                LinearLayout ll11Comp = findViewById(R.id.LinearLayout11Completed_clr);
                ll11NonComp.setVisibility(View.GONE);
                ll11Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 11) {
                LinearLayout ll12NonComp = findViewById(R.id.LinearLayout12NonCompleted_clr);
                LinearLayout ll12Comp = findViewById(R.id.LinearLayout12Completed_clr);
                ll12NonComp.setVisibility(View.GONE);
                ll12Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 12) {
                LinearLayout ll13NonComp = findViewById(R.id.LinearLayout13NonCompleted_clr);
                LinearLayout ll13Comp = findViewById(R.id.LinearLayout13Completed_clr);
                ll13NonComp.setVisibility(View.GONE);
                ll13Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 13) {
                LinearLayout ll14NonComp = findViewById(R.id.LinearLayout14NonCompleted_clr);
                LinearLayout ll14Comp = findViewById(R.id.LinearLayout14Completed_clr);
                ll14NonComp.setVisibility(View.GONE);
                ll14Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 14) {
                LinearLayout ll15NonComp = findViewById(R.id.LinearLayout15NonCompleted_clr);
                LinearLayout ll15Comp = findViewById(R.id.LinearLayout15Completed_clr);
                ll15NonComp.setVisibility(View.GONE);
                ll15Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 15) {
                LinearLayout ll16NonComp = findViewById(R.id.LinearLayout16NonCompleted_clr);
                LinearLayout ll16Comp = findViewById(R.id.LinearLayout16Completed_clr);
                ll16NonComp.setVisibility(View.GONE);
                ll16Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 16) {
                LinearLayout ll17NonComp = findViewById(R.id.LinearLayout17NonCompleted_clr);
                LinearLayout ll17Comp = findViewById(R.id.LinearLayout17Completed_clr);
                ll17NonComp.setVisibility(View.GONE);
                ll17Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 17) {
                LinearLayout ll18NonComp = findViewById(R.id.LinearLayout18NonCompleted_clr);
                LinearLayout ll18Comp = findViewById(R.id.LinearLayout18Completed_clr);
                ll18NonComp.setVisibility(View.GONE);
                ll18Comp.setVisibility(View.VISIBLE);
            }
            if (completedLevel > 18) {
                LinearLayout ll19NonComp = findViewById(R.id.LinearLayout19NonCompleted_clr);
                LinearLayout ll19Comp = findViewById(R.id.LinearLayout19Completed_clr);
                ll19NonComp.setVisibility(View.GONE);
                ll19Comp.setVisibility(View.VISIBLE);
            }
            // Reached only when the stored value is 20 or more. That is the last row, so larger
            // values unlock nothing further.
            if (completedLevel > 19) {
                LinearLayout ll20NonComp = findViewById(R.id.LinearLayout20NonCompleted_clr);
                LinearLayout ll20Comp = findViewById(R.id.LinearLayout20Completed_clr);
                ll20NonComp.setVisibility(View.GONE);
                ll20Comp.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }


        // Level 1's listener has no completedLevel check, so it can always be played, matching the
        // default value of 1.
        level1 = findViewById(R.id.LinearLayout1Completed_clr);
        level1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The level is written to the static field before the network check, so it stays
                // changed even when the game is not started.
                BrainVsBrainGameActivity.level = 1;
                if (isConnectingToInternet()) {
                    // Target scores rise by 5 per level, from 10 here to 105 at level 20, which
                    // works out to 5 + 5 × level.
                    BrainVsBrainGameActivity.targetScore = 10;
                    Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so leaving the game does
                    // not come back to it on its own.
                    finish();
                } else {
                    // Shows a dialog with only an OK button and stays on this screen, so the user
                    // can tap again once connected.
                    AlertInternetCheck();
                }
            }
        });


        level2 = findViewById(R.id.LinearLayout2Completed_clr);
        level2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This lookup returns the same view as level2 and is not used afterwards.
                final LinearLayout ll = findViewById(R.id.LinearLayout2Completed_clr);
                // Rechecks the unlock value at tap time. Level N needs completedLevel > N-1, which
                // means the stored value is at least N. Here a value of 1 rejects the tap with no
                // feedback.
                if (completedLevel > 1) {
                    BrainVsBrainGameActivity.level = 2;
                    if (isConnectingToInternet()) {
                        // Level 2 target: 5 + 5 × 2 = 15.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout3Completed_clr);
                // Level 3 needs a stored value of 3 or more; a value of 2 falls through and does
                // nothing.
                if (completedLevel > 2) {
                    BrainVsBrainGameActivity.level = 3;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 3 = 20.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout4Completed_clr);
                // Level 4 opens once the stored value is at least 4.
                if (completedLevel > 3) {
                    BrainVsBrainGameActivity.level = 4;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 4 = 25.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout5Completed_clr);
                // Level 5 opens once the stored value is at least 5.
                if (completedLevel > 4) {
                    BrainVsBrainGameActivity.level = 5;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 5 = 30.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout6Completed_clr);
                // Level 6 opens once the stored value is at least 6.
                if (completedLevel > 5) {
                    BrainVsBrainGameActivity.level = 6;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 6 = 35.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout7Completed_clr);
                // Level 7 opens once the stored value is at least 7.
                if (completedLevel > 6) {
                    BrainVsBrainGameActivity.level = 7;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 7 = 40.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout8Completed_clr);
                // Level 8 opens once the stored value is at least 8.
                if (completedLevel > 7) {
                    BrainVsBrainGameActivity.level = 8;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 8 = 45.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout9Completed_clr);
                // Level 9 opens once the stored value is at least 9.
                if (completedLevel > 8) {
                    BrainVsBrainGameActivity.level = 9;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 9 = 50.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout10Completed_clr);
                // Level 10 opens once the stored value is at least 10.
                if (completedLevel > 9) {
                    BrainVsBrainGameActivity.level = 10;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 10 = 55.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout11Completed_clr);
                // Level 11 opens once the stored value is at least 11.
                if (completedLevel > 10) {
                    BrainVsBrainGameActivity.level = 11;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 11 = 60.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout12Completed_clr);
                // Level 12 opens once the stored value is at least 12.
                if (completedLevel > 11) {
                    BrainVsBrainGameActivity.level = 12;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 12 = 65.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout13Completed_clr);
                // Level 13 opens once the stored value is at least 13.
                if (completedLevel > 12) {
                    BrainVsBrainGameActivity.level = 13;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 13 = 70.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout14Completed_clr);
                // Level 14 opens once the stored value is at least 14. This is also the first
                // value at which progBar14 is shown.
                if (completedLevel > 13) {
                    BrainVsBrainGameActivity.level = 14;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 14 = 75.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout15Completed_clr);
                // From level 15 on, the network check has no else branch, so a false result leaves
                // the screen unchanged with no dialog.
                if (completedLevel > 14) {
                    BrainVsBrainGameActivity.level = 15;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 15 = 80.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout16Completed_clr);
                // Level 16 opens once the stored value is at least 16.
                if (completedLevel > 15) {
                    BrainVsBrainGameActivity.level = 16;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 16 = 85.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout17Completed_clr);
                // Level 17 opens once the stored value is at least 17.
                if (completedLevel > 16) {
                    BrainVsBrainGameActivity.level = 17;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 17 = 90.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout18Completed_clr);
                // Level 18 opens once the stored value is at least 18.
                if (completedLevel > 17) {
                    BrainVsBrainGameActivity.level = 18;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 18 = 95.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout19Completed_clr);
                // Level 19 opens once the stored value is at least 19.
                if (completedLevel > 18) {
                    BrainVsBrainGameActivity.level = 19;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 19 = 100.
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
            public void onClick(View view) {
                final LinearLayout ll = findViewById(R.id.LinearLayout20Completed_clr);
                // The last level opens once the stored value is at least 20, the same value that
                // unlocks row 20 in onCreate.
                if (completedLevel > 19) {
                    BrainVsBrainGameActivity.level = 20;
                    if (isConnectingToInternet()) {
                        // 5 + 5 × 20 = 105, the highest target set on this screen.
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
     * Builds and shows a modal dialog on this activity. It has to run on the UI thread, as the
     * click listeners that call it do.
     */
    public  void AlertInternetCheck(){
        // The builder takes this activity rather than the application context, because a dialog
        // needs an activity window to attach to.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        //add message
        builder.setTitle("Internet Access")
                .setMessage("Please Establish Internet Connection To Play This Game")
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    // Cancelling only closes the dialog. Because the dialog cannot be cancelled by
                    // back or an outside touch, this OK button is the only way out.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        //create dialog
        AlertDialog alertDialog=builder.create();
        //show alert dialog
        alertDialog.show();
    }

    // Reports a connection even when no network is connected.
    public boolean isConnectingToInternet(){
        // getSystemService can return null, which is why the scan below is guarded.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            // Goes through every network the manager lists and returns as soon as one reports the
            // CONNECTED state. A null array skips the loop.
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

}
